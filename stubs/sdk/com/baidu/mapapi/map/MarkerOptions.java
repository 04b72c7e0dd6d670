// Stand-in for the map SDK's marker options (a renderer that can't run here).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MarkerOptions extends OverlayOptions {
    private LatLng position;
    private BitmapDescriptor icon;

    public MarkerOptions position(LatLng position) { this.position = position; return this; }
    public MarkerOptions icon(BitmapDescriptor icon) { this.icon = icon; return this; }
    /**
     * Ignored here; the real marker uses both.
     */
    public MarkerOptions anchor(float x, float y) { return this; }
    public MarkerOptions zIndex(int z) { return this; }

    @Override
    Overlay newOverlay(BaiduMap map) {
        return new Marker(position, icon);
    }
}
