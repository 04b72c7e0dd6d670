// Stand-in for the map SDK's map controller (a renderer that can't run here): it draws nothing and
// keeps the overlays, map status, info window and my-location data it is given.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
    public static final int MAP_TYPE_NORMAL = 1;

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);

        boolean onMapPoiClick(MapPoi poi);
    }

    final List<Overlay> overlays = new ArrayList<Overlay>();
    private MapStatus mapStatus = new MapStatus(new LatLng(30.67, 104.06), 12);
    private MyLocationData myLocationData;
    private boolean myLocationEnabled;
    private InfoWindow infoWindow;
    private OnMapClickListener clickListener;
    private int mapType = MAP_TYPE_NORMAL;

    /**
     * The type is stored but changes nothing, while the SDK's map switches how it draws.
     */
    public void setMapType(int mapType) { this.mapType = mapType; }

    public void setMapStatus(MapStatusUpdate update) { mapStatus = update.applyTo(mapStatus); }

    /**
     * Applies the update at once, while the SDK's map moves the camera there in an animation.
     */
    public void animateMapStatus(MapStatusUpdate update) { setMapStatus(update); }

    public void setMyLocationEnabled(boolean enabled) { myLocationEnabled = enabled; }

    public void setMyLocationData(MyLocationData data) { myLocationData = data; }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.newOverlay(this);
        overlay.map = this;
        overlays.add(overlay);
        return overlay;
    }

    public void clear() {
        for (Overlay o : new ArrayList<Overlay>(overlays)) {
            o.remove();
        }
        infoWindow = null;
    }

    public void showInfoWindow(InfoWindow infoWindow) { this.infoWindow = infoWindow; }

    /**
     * The listener is kept but never called, since this map gets no touches. The SDK's map calls
     * it on each tap.
     */
    public void setOnMapClickListener(OnMapClickListener listener) { clickListener = listener; }

    /** The visible area: the same span on each side of the centre at every zoom. */
    public LatLngBounds getMapStatusLimit() {
        double span = 180 / Math.pow(2, mapStatus.zoom);
        LatLng c = mapStatus.target;
        return new LatLngBounds(new LatLng(c.latitude - span, c.longitude - span),
                new LatLng(c.latitude + span, c.longitude + span));
    }

    public List<Marker> getMarkersInBounds(LatLngBounds bounds) {
        List<Marker> list = new ArrayList<Marker>();
        for (Overlay o : overlays) {
            if (o instanceof Marker && bounds.contains(((Marker) o).getPosition())) {
                list.add((Marker) o);
            }
        }
        return list;
    }
}
