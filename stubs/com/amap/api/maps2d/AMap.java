// Stand-in for the AMap 2D map SDK's AMap, the map controller. There is no map renderer here: it
// keeps the camera, the markers, the settings and the click listener.
package com.amap.api.maps2d;

import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap {
    public static final int MAP_TYPE_NORMAL = 1;

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    private boolean trafficEnabled;
    private int mapType = MAP_TYPE_NORMAL;
    private LatLng target;
    private float zoom = 10f;
    private final List<MarkerOptions> markers = new ArrayList<>();
    private OnMapClickListener onMapClickListener;

    public boolean isTrafficEnabled() { return trafficEnabled; }
    public void setTrafficEnabled(boolean enabled) { this.trafficEnabled = enabled; }
    public int getMapType() { return mapType; }
    public void setMapType(int mapType) { this.mapType = mapType; }

    public void moveCamera(CameraUpdate update) {
        if (update.target != null) {
            target = update.target;
        }
        if (update.zoom != null) {
            zoom = update.zoom;
        }
    }

    public void addMarker(MarkerOptions options) {
        markers.add(options);
    }

    public void clear() {
        markers.clear();
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        this.onMapClickListener = listener;
    }
}
