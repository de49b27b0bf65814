package com.appsflyer.analytics.dashboard.overview;

import android.graphics.Color;

/**
 * Turns a "#rrggbb" (or "#aarrggbb") string into a colour int; any other form throws
 * IllegalArgumentException.
 */
class StringToHex {

    int rgb(String hex) {
        return Color.parseColor(hex);
    }
}
