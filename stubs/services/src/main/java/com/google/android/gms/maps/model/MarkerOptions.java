// Stand-in for the Google Maps marker options: the plain-box map keeps only the title.
package com.google.android.gms.maps.model;

public class MarkerOptions {
    String mTitle;

    public MarkerOptions position(LatLng position) {
        return this;
    }

    public MarkerOptions title(String title) {
        mTitle = title;
        return this;
    }
}
