// Stand-in for Google Maps' GoogleMap: draws nothing, and keeps the marker and camera it was given.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.MarkerOptions;

public class GoogleMap {
    private MarkerOptions marker;
    private CameraPosition cameraPosition;

    public void addMarker(MarkerOptions options) {
        marker = options;
    }

    public void animateCamera(CameraUpdate update) {
        cameraPosition = update.position;
    }

    public MarkerOptions getMarker() {
        return marker;
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }
}
