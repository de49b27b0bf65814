// Stand-in for MPAndroidChart, which no registry serves: dp and pixel conversion.
package com.github.mikephil.charting.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

public final class Utils {
    private static DisplayMetrics sMetrics;

    private Utils() {
    }

    public static void init(Context context) {
        sMetrics = context.getResources().getDisplayMetrics();
    }

    public static float convertDpToPixel(float dp) {
        return dp * metrics().density;
    }

    public static float convertPixelsToDp(float px) {
        return px / metrics().density;
    }

    /**
     * Before init it uses system metrics; MPAndroidChart returns values unconverted.
     */
    private static DisplayMetrics metrics() {
        return sMetrics != null ? sMetrics : Resources.getSystem().getDisplayMetrics();
    }
}
