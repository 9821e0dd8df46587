// Stand-in for the Google Maps map: keeps its markers and click listener locally, draws nothing.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {
    public static final int MAP_TYPE_NORMAL = 1;

    private final List<Marker> mMarkers = new ArrayList<Marker>();
    private LatLng mTarget;
    private OnMapClickListener mOnMapClickListener;

    GoogleMap() {
    }

    public void setMapType(int type) {
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, mMarkers);
        mMarkers.add(marker);
        return marker;
    }

    public List<Marker> getMarkers() {
        return mMarkers;
    }

    public void animateCamera(CameraUpdate update) {
        // Moves at once, without animation.
        mTarget = update.mTarget;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mOnMapClickListener = listener;
    }

    void click() {
        if (mOnMapClickListener != null) {
            // Passes the camera target, not the tapped point the real map gives.
            mOnMapClickListener.onMapClick(mTarget);
        }
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }
}
