// Stand-in for the Fabric crash-report starter: keeps the kits it was given and logs them.
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

import java.util.Arrays;
import java.util.List;

public final class Fabric {
    static List<Kit> kits;

    private Fabric() {}

    public static void with(Context context, Kit... kits) {
        Fabric.kits = Arrays.asList(kits);
        Log.i("Fabric", "Started " + Fabric.kits + " for " + context.getPackageName());
    }
}
