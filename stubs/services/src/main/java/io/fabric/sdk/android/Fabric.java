// Stand-in for the Fabric kit loader: the kits need no start.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {
    /**
     * Ignores the context and the kits and returns nothing, unlike Fabric, whose with() starts
     * each kit and returns the Fabric instance.
     */
    public static void with(Context context, Object... kits) {
    }
}
