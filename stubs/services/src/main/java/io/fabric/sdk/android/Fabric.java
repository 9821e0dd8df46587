// Stand-in for the Fabric kit loader (a(Context, kits) = with): the kits need no start.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {
    public static void a(Context context, Object... kits) {
    }
}
