// Stand-in for the Google Maps initializer: there is nothing to load.
package com.google.android.gms.maps;

import android.content.Context;

public class MapsInitializer {
    public static void initialize(Context context) {
    }
}
