// Stand-in for the Play services availability check: the stand-ins of this folder are always there, so it answers SUCCESS.
package com.google.android.gms.common;

import android.content.Context;

public class GoogleApiAvailability {
    private static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();

    public static GoogleApiAvailability getInstance() {
        return INSTANCE;
    }

    public int isGooglePlayServicesAvailable(Context context) {
        // Fixed; the real check inspects the device's Play services.
        return ConnectionResult.SUCCESS;
    }
}
