// Stand-in for the map SDK's coordinate converter (a renderer that can't run here). The stand-in
// map draws in plain GPS coordinates, so converting keeps the point as it is.
package com.baidu.mapapi.utils;

import com.baidu.mapapi.model.LatLng;

public class CoordinateConverter {
    public enum CoordType { GPS, COMMON }

    private LatLng coord;

    public CoordinateConverter from(CoordType type) { return this; }

    public CoordinateConverter coord(LatLng coord) { this.coord = coord; return this; }

    /**
     * Unlike the real converter, no shift into Baidu coordinates.
     */
    public LatLng convert() { return coord; }
}
