/*
 * Null-tolerant equality checks: two nulls count as equal, and a null never equals a value.
 */
package com.appsflyer.analytics.util;

import java.util.EnumSet;

public final class Utils {

    private Utils() {
    }

    public static boolean isEnumEquals(EnumSet set1, EnumSet set2) {
        if (set1 != null) {
            return set1.equals(set2);
        }

        // Reached only when the first argument is null, so the result is true just when the second
        // is null too.
        return set2 == null;
    }

    public static boolean isStringEquals(String string1, String string2) {
        if (string1 != null) {
            return string1.equals(string2);
        }

        return string2 == null;
    }
}
