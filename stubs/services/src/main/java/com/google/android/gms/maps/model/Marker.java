// Stand-in for a Google Maps marker: kept in its map's list until removed.
package com.google.android.gms.maps.model;

import java.util.List;

public class Marker {
    private final String mTitle;
    private final List<Marker> mMarkers;
    private boolean mInfoWindowShown;

    public Marker(MarkerOptions options, List<Marker> markers) {
        mTitle = options.mTitle;
        mMarkers = markers;
    }

    public void remove() {
        mMarkers.remove(this);
    }

    public void showInfoWindow() {
        // Only a flag; no window is drawn.
        mInfoWindowShown = true;
    }

    public String getTitle() {
        return mTitle;
    }

    public boolean isInfoWindowShown() {
        return mInfoWindowShown;
    }
}
