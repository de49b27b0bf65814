/*
 * Builds a 32-character signature from the app's package data, its first-install time, a
 * caller-supplied timestamp and several class-presence checks, and also holds a nested map type
 * that stores one computed tag entry. generateSignature collects two strings of one-character
 * flags and one text string; the text is hashed through DigestUtil, each flag string is parsed as
 * binary and written as a single hex digit at fixed positions, and applyChecksum then splices in
 * digit sums of the timestamp and of the result. Nearly every helper reads and writes the static
 * counters rotationIndex and rotationState, and decodeString's output depends on them, so all
 * calls share mutable state. TrackingParams and TimedValue form a separate path with their own
 * counters and table.
 */
package com.appsflyer.internal;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.hardware.SensorManager;
import android.os.Build;

import com.appsflyer.AFLogger;

import java.lang.reflect.InvocationTargetException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class InstallSignature {
    /**
     * Each update adds a constant and takes the result modulo 128, so both counters stay in
     * 0..127; decodeString picks its per-character formula from the parity of rotationState + 85.
     */
    private static int rotationIndex;
    private static int rotationState = 1;
    /**
     * Table read by decodeString: a call with offset i and length n reads entries i through i + n
     * - 1.
     */
    private static char[] keyChars = {};
    /**
     * Mixed into every decoded character together with that character's position.
     */
    private static long keySalt = 5583085843407419670L;

    /**
     * builder gathers the text that is hashed, builder2 the first flag string and builder3 the
     * second; if the package info lookup fails, the fixed 32-character value from decodeString(54,
     * ..., 32) is returned instead.
     */
    public static String generateSignature(Context context, long timestamp) {
        StringBuilder builder = new StringBuilder();
        StringBuilder builder2 = new StringBuilder();
        StringBuilder builder3 = new StringBuilder();
        String intern;
        // decodeString(34, ..., 1) and decodeString(35, ..., 1) are the two single characters
        // appended as flags throughout, because builder2 and builder3 are later parsed as base-2
        // numbers.
        if (isClassAvailable(decodeString(0, '\uee8a', 34).intern())) {
            int i = rotationIndex + 73;
            rotationState = i % 128;
            // A zero-length decode yields an empty string, so on this even branch the first flag
            // adds no character to builder2.
            if (i % 2 == 0) {
                intern = decodeString(113, '\uccb0', 0).intern();
            } else {
                intern = decodeString(34, '\uccb0', 1).intern();
            }
        } else {
            intern = decodeString(35, '\uee2c', 1).intern();
        }
        builder2.append(intern);
        StringBuilder builder4 = new StringBuilder();
        String packageName = context.getPackageName();
        String reverseSegments = reverseSegments(packageName);
        builder2.append(decodeString(34, '\uccb0', 1).intern());
        // builder4 starts with the package name rearranged by reverseSegments; every branch below
        // then appends a name, so its layout is fixed regardless of which flags are set.
        builder4.append(reverseSegments);
        // Second flag: whether getCacheDirSuffix found a regex match; both branches append the
        // plain package name.
        if (getCacheDirSuffix(context) != null) {
            builder2.append(decodeString(34, '\uccb0', 1).intern());
            builder4.append(packageName);
        } else {
            builder2.append(decodeString(35, '\uee2c', 1).intern());
            builder4.append(packageName);
        }
        String installedPackageName = getInstalledPackageName(context);
        // Third flag: whether the package manager lookup succeeded; on success the name it
        // returned is appended, otherwise the context's own package name.
        if (installedPackageName == null) {
            builder2.append(decodeString(35, '\uee2c', 1).intern());
            builder4.append(packageName);
        } else {
            builder2.append(decodeString(34, '\uccb0', 1).intern());
            builder4.append(installedPackageName);
        }
        // Ends builder4 with the text "true" or "false" from checkPackageInstalled.
        builder4.append(checkPackageInstalled(context, packageName));
        builder.append(builder4.toString());
        try {
            long firstInstallTime = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime;
            String pattern = decodeString(36, '\u133e', 18).intern();
            // Locale.US keeps the formatted digits the same on every device locale, so the hashed
            // text does not vary with user settings.
            builder.append(new SimpleDateFormat(pattern, Locale.US).format(new Date(firstInstallTime)));
        } catch (PackageManager.NameNotFoundException e) {
            return decodeString(54, '\u5400', 32).intern();
        }
        // The timestamp follows the date as plain decimal digits; applyChecksum later uses the
        // same value.
        builder.append(timestamp);
        String intern2;
        if (!isClassAvailable(decodeString(86, '\ub924', 25).intern())) {
            intern2 = decodeString(35, '\uee2c', 1).intern();
            int i = rotationState + 91;
            rotationIndex = i % 128;
            int i1 = i % 2;
        } else {
            intern2 = decodeString(34, '\uccb0', 1).intern();
        }
        // builder3 receives four flags, three of them from class-presence checks, so it always has
        // four characters.
        builder3.append(intern2);
        builder3.append((isClassAvailable(decodeString(111, '\u78d3', 23).intern()) ? decodeString(34, '\uccb0', 1) : decodeString(35, '\uee2c', 1)).intern());
        String intern3;
        if (isClassAvailable(decodeString(134, '\ua577', 20).intern())) {
            int i = rotationState + 105;
            rotationIndex = i % 128;
            int i1 = i % 2;
            intern3 = decodeString(34, '\uccb0', 1);
        } else {
            intern3 = decodeString(35, '\uee2c', 1);
        }
        builder3.append(intern3.intern());
        String intern4;
        if (!isClassAvailable(decodeString(154, '\0', 15).intern())) {
            intern4 = decodeString(35, '\uee2c', 1).intern();
        } else {
            int i = rotationState + 91;
            rotationIndex = i % 128;
            if (i % 2 != 0) {
                intern4 = decodeString(97, '\uccb0', 0).intern();
            } else {
                intern4 = decodeString(34, '\uccb0', 1).intern();
            }
        }
        builder3.append(intern4);
        // Positions 17 and 27 are overwritten below, and applyChecksum accepts only a 32-character
        // string, returning the fallback value otherwise.
        String digest = DigestUtil.rehash(DigestUtil.hash(builder.toString()));
        // Both flag strings are binary numbers; each is written as one hex digit into the digest.
        String sb = builder2.toString();
        StringBuilder sb2 = new StringBuilder(digest);
        // builder2 holds at most four binary flags and builder3 exactly four, so each value is 0
        // to 15 and fits in one hex digit; for example a flag string of value 1011 parses to 11
        // and writes "b".
        sb2.setCharAt(17, Integer.toString(Integer.parseInt(sb, 2), 16).charAt(0));
        String sb3 = builder3.toString();
        StringBuilder sb4 = new StringBuilder(sb2.toString());
        sb4.setCharAt(27, Integer.toString(Integer.parseInt(sb3, 2), 16).charAt(0));
        String sb5 = sb4.toString();
        // The timestamp is boxed because applyChecksum treats a null Long as a failure.
        return applyChecksum(sb5, Long.valueOf(timestamp));
    }

    /**
     * Returns the package name recorded in the PackageInfo for the app's own package, or null when
     * the lookup throws NameNotFoundException.
     */
    private static String getInstalledPackageName(Context context) {
        String str;
        try {
            str = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).packageName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
        int i = rotationIndex + 83;
        rotationState = i % 128;
        int i1 = i % 2;
        int i2 = rotationState + 79;
        rotationIndex = i2 % 128;
        int i3 = i2 % 2;
        return str;
    }

    /**
     * Moves the last segment to the front and the first to the end, keeping the middle in order:
     * segments a, b, c, d become d, b, c, a joined by the same separator.
     */
    private static String reverseSegments(String str) {
        int i = rotationState + 65;
        rotationIndex = i % 128;
        int i2 = i % 2;
        // Strings without the separator are returned unchanged; split takes a separate decoded
        // string because String.split treats its argument as a regular expression.
        if (str.contains(decodeString(169, '\uc21a', 1).intern())) {
            String[] split = str.split(decodeString(170, '\ub3f2', 2).intern());
            int length = split.length;
            StringBuilder sb = new StringBuilder();
            int last = length - 1;
            sb.append(split[last]);
            sb.append(decodeString(169, '\uc21a', 1).intern());
            int i5 = rotationIndex + 103;
            rotationState = i5 % 128;
            int i6 = i5 % 2;
            // With exactly two segments this loop does not run and the result is the second
            // segment, separator, first segment.
            for (int i7 = 1; i7 < last; i7++) {
                int i8 = rotationIndex + 61;
                rotationState = i8 % 128;
                int i9 = i8 % 2;
                sb.append(split[i7]);
                sb.append(decodeString(169, '\uc21a', 1).intern());
            }
            str = sb.append(split[0]).toString();
        }
        return str;
    }

    /**
     * Returns the fallback value when the string is null, the timestamp is null or the string is
     * not exactly 32 characters long.
     */
    private static String applyChecksum(String str, Long l) {
        if (str != null) {
            int i = rotationState + 125;
            rotationIndex = i % 128;
            int i1 = i % 2;
            if (l != null) {
                int i2 = rotationIndex + 59;
                rotationState = i2 % 128;
                int i3 = i2 % 2;
                if (str.length() == 32) {
                    StringBuilder sb = new StringBuilder(str);
                    String l2 = l.toString();
                    long j = 0;
                    int digitSum = 0;
                    // Sums the decimal digits of the timestamp: 1700 gives 1 + 7 + 0 + 0 = 8;
                    // getNumericValue returns -1 for a minus sign, so a negative timestamp lowers
                    // the sum by one.
                    for (int i4 = 0; i4 < l2.length(); i4++) {
                        digitSum += Character.getNumericValue(l2.charAt(i4));
                    }
                    String hexString = Integer.toHexString(digitSum);
                    // The sum in hex overwrites characters from index 7 onward without changing
                    // the length: 8 replaces index 7 with "8", while 42 replaces indexes 7 and 8
                    // with "2a".
                    sb.replace(7, hexString.length() + 7, hexString);
                    for (int i6 = 0; i6 < sb.length(); i6++) {
                        // getNumericValue maps digits to 0 to 9 and the hex letters a to f to 10
                        // to 15, so this adds up the value of every digest character.
                        j += Character.getNumericValue(sb.charAt(i6));
                    }
                    // Values above 100 are reduced modulo 100, so 345 becomes 45; exactly 100 is
                    // kept and inserted as three digits.
                    while (j > 100) {
                        j %= 100;
                    }
                    // The decimal value is inserted at index 23, and for values below 10 one more
                    // flag character is inserted in front of it, so the result is 34 characters
                    // for values up to 99 and 35 for 100.
                    sb.insert(23, (int) j);
                    if (j < 10) {
                        sb.insert(23, decodeString(35, '\uee2c', 1).intern());
                    }
                    return sb.toString();
                }
            }
        }
        return decodeString(54, '\u5400', 32).intern();
    }

    /**
     * Returns "true" when the installed-application list contains the given package name and
     * "false" when it does not or when the reflective call fails.
     */
    private static String checkPackageInstalled(Context context, String str) {
        int i = rotationState + 27;
        rotationIndex = i % 128;
        int i2 = i % 2;
        PackageManager packageManager = context.getPackageManager();
        try {
            // Lists the installed applications through a reflectively looked-up PackageManager method.
            Iterator iterator = ((List) PackageManager.class.getDeclaredMethod(decodeString(260, '\u43c6', 24).intern(), int.class).invoke(packageManager, 0)).iterator();
            int i3 = rotationState + 1;
            rotationIndex = i3 % 128;
            int i4 = i3 % 2;
            while (iterator.hasNext()) {
                // Stops at the first application whose package name equals the given one.
                if (((ApplicationInfo) iterator.next()).packageName.equals(str)) {
                    int i5 = rotationIndex + 101;
                    rotationState = i5 % 128;
                    if (i5 % 2 != 0) {
                        return Boolean.TRUE.toString();
                    }
                    String bool = Boolean.TRUE.toString();
                    int i6 = 75 / 0;
                    return bool;
                }
            }
        } catch (IllegalAccessException e) {
            // The shared ErrorReporter is created on first use; each catch below does the same
            // before reporting, and all three fall through to return "false".
            if (ErrorReporter.instance == null) {
                ErrorReporter.instance = new ErrorReporter();
            }
            ErrorReporter.instance.report(null, decodeString(284, '\ubee0', 24).intern(), decodeString(308, '\ubca1', 47).intern() + e);
        } catch (NoSuchMethodException e2) {
            if (ErrorReporter.instance == null) {
                ErrorReporter.instance = new ErrorReporter();
                int i6 = rotationIndex + 25;
                rotationState = i6 % 128;
                int i7 = i6 % 2;
            }
            ErrorReporter.instance.report(null, decodeString(284, '\ubee0', 24).intern(), decodeString(308, '\ubca1', 47).intern() + e2);
        } catch (InvocationTargetException e3) {
            if (ErrorReporter.instance == null) {
                ErrorReporter.instance = new ErrorReporter();
            }
            ErrorReporter.instance.report(null, decodeString(284, '\ubee0', 24).intern(), decodeString(308, '\ubca1', 47).intern() + e3);
        }
        return Boolean.FALSE.toString();
    }

    /**
     * Builds a string of length i2 from keyChars starting at offset i, mixing each entry with its
     * position times keySalt and with c; a length of 0 returns an empty string without touching
     * the table.
     */
    private static String decodeString(int i, char c, int i2) {
        char[] cArr = new char[i2];
        int i3 = 0;
        while (i3 < i2) {
            int i6 = rotationState + 85;
            rotationIndex = i6 % 128;
            if (i6 % 2 != 0) {
                cArr[i3] = (char) (int) ((keyChars[i + i3] | i3 % keySalt) * c);
                i3 += 37;
            } else {
                cArr[i3] = (char) (int) (keyChars[i + i3] ^ i3 * keySalt ^ c);
                i3++;
            }
            // rotationState is never written inside this loop, so every character of one call
            // takes the same branch, chosen by its value at entry.
            int i7 = rotationState + 109;
            rotationIndex = i7 % 128;
            int i8 = i7 % 2;
        }
        return new String(cArr);
    }

    /**
     * Class.forName loads and initialises the named class; only ClassNotFoundException counts as
     * absent, giving false.
     */
    private static boolean isClassAvailable(String str) {
        int i = rotationIndex + 89;
        rotationState = i % 128;
        int i2 = i % 2;
        try {
            Class.forName(str);
            int i3 = rotationState + 49;
            rotationIndex = i3 % 128;
            int i4 = i3 % 2;
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    private static String getCacheDirSuffix(Context context) {
        // Only runs when a specific system property key is present; otherwise null is returned at
        // once.
        if (System.getProperties().containsKey(decodeString(172, '\ufa57', 14).intern())) {
            int i = rotationIndex + 51;
            rotationState = i % 128;
            int i1 = i % 2;
            try {
                // Removes a decoded substring from the cache directory path, then returns capture
                // group 1 of the first regex match, or null when nothing matches.
                String path = context.getCacheDir().getPath().replace(decodeString(186, '\0', 6).intern(), "");
                Matcher matcher = Pattern.compile(decodeString(192, '\u349f', 10).intern()).matcher(path);
                if (!matcher.find()) {
                    return null;
                }
                int i2 = rotationState + 89;
                rotationIndex = i2 % 128;
                return matcher.group(1);
            } catch (Exception e) {
                // Any exception, including a pattern without a first group, is reported through
                // the shared ErrorReporter and yields null.
                if (ErrorReporter.instance == null) {
                    ErrorReporter.instance = new ErrorReporter();
                    int i3 = rotationIndex + 87;
                    rotationState = i3 % 128;
                    int i4 = i3 % 2;
                }
                ErrorReporter.instance.report(null, decodeString(202, '\0', 17).intern(), decodeString(219, '\uc527', 41).intern() + e);
            }
        }
        return null;
    }

    /**
     * Map whose constructor stores one entry, keyed by buildSdkTag and valued by
     * computeHashPrefix, both computed from the supplied parameters and the context; it uses its
     * own counters and decode table.
     */
    public static final class TrackingParams extends HashMap<String, Object> {
        private static int rotationIndexB;
        private static int rotationStateB = 1;
        private static char[] keyCharsB = {};
        private static long keySaltB = -8771784815112425056L;
        /**
         * Kept by reference and only read; none of its entries are copied into this map.
         */
        private final Map<String, Object> params;
        private final Context context;

        public TrackingParams(Map<String, Object> map, Context context) {
            this.params = map;
            this.context = context;
            // The key is computed before the value; both read entries from params, so those
            // entries must already exist.
            put(buildSdkTag(), computeHashPrefix());
        }

        /**
         * Joins the first 16 characters of a hash over two parameter values and a cleaned decoded
         * string with a hex-encoded, XOR-masked summary of device readings; each part has its own
         * fallback when it fails.
         */
        private String computeHashPrefix() {
            String str;
            try {
                str = "" + DigestUtil.hash(this.params.get(decodeString(0, '\0', 12).intern()).toString() + this.params.get(decodeString(77, '\0', 15).intern()).toString() + decodeString(92, '\0', 5).intern().replaceAll(decodeString(97, '\u5fc4', 5).intern(), "")).substring(0, 16);
            } catch (Exception e) {
                AFLogger.afRDLog(decodeString(102, '\u3798', 44).intern() + e);
                str = "" + decodeString(146, '\uca12', 18).intern();
            }
            try {
                // registerReceiver with a null receiver returns the current sticky Intent for the
                // filter without registering anything, or null when none exists.
                Intent registerReceiver = this.context.registerReceiver(null, new IntentFilter(decodeString(164, '\0', 37).intern()));
                // -2700 stays in place when no Intent is returned.
                int intExtra = -2700;
                if (registerReceiver != null) {
                    int i = rotationStateB + 51;
                    rotationIndexB = i % 128;
                    if (i % 2 != 0) {
                        intExtra = registerReceiver.getIntExtra(decodeString(15579, '\0', 109).intern(), 25996);
                    } else {
                        intExtra = registerReceiver.getIntExtra(decodeString(201, '\0', 11).intern(), -2700);
                    }
                }
                String str2 = this.context.getApplicationInfo().nativeLibraryDir;
                // flag becomes 1 only when nativeLibraryDir contains the decoded substring and the
                // parity sum is even; in every other case it is 0.
                int flag;
                if (str2 != null) {
                    int i3 = rotationStateB + 15;
                    rotationIndexB = i3 % 128;
                    int i4 = i3 % 2;
                    if (str2.contains(decodeString(212, '\ufc88', 3).intern())) {
                        int i5 = rotationStateB + 111;
                        rotationIndexB = i5 % 128;
                        if (i5 % 2 == 0) {
                            flag = 1;
                        } else {
                            flag = 0;
                        }
                    } else {
                        flag = 0;
                    }
                } else {
                    flag = 0;
                }
                // -1 is Sensor.TYPE_ALL, so this counts every sensor the device reports.
                int size = ((SensorManager) this.context.getSystemService(decodeString(215, '\u681d', 6).intern())).getSensorList(-1).size();
                // The labelled readings and the parameter count are turned into bytes with the
                // platform default charset, masked in place by xorWithKey and appended as hex.
                byte[] bytes = TimedValue.toBytes(decodeString(221, '\u5db7', 1).intern() + intExtra + decodeString(222, '\u81f6', 2).intern() + flag + decodeString(224, '\0', 2).intern() + size + decodeString(226, '\0', 2).intern() + this.params.size());
                TimedValue.xorWithKey(bytes);
                str = str + TimedValue.toHex(bytes);
                int i2 = rotationStateB + 13;
                rotationIndexB = i2 % 128;
                int i3 = i2 % 2;
                return str;
            } catch (Exception e) {
                AFLogger.afRDLog(decodeString(102, '\u3798', 44).intern() + e);
                // str already holds the hash part, so a failure here replaces only the
                // device-reading part with a fixed decoded suffix.
                return str + decodeString(228, '\0', 16).intern();
            }
        }

        /**
         * Same table lookup as the outer decodeString but always with the XOR formula, so its
         * result does not depend on counter parity.
         */
        private static String decodeString(int i, char c, int i2) {
            int i3 = rotationIndexB + 19;
            rotationStateB = i3 % 128;
            int i4 = i3 % 2;
            char[] cArr = new char[i2];
            int i5 = 0;
            while (i5 < i2) {
                int i6 = rotationStateB + 95;
                rotationIndexB = i6 % 128;
                int i7 = i6 % 2;
                cArr[i5] = (char) (int) (keyCharsB[i + i5] ^ i5 * keySaltB ^ c);
                i5++;
                int i8 = rotationIndexB + 125;
                rotationStateB = i8 % 128;
                int i9 = i8 % 2;
            }
            return new String(cArr);
        }

        /**
         * XORs the characters of the first three strings position by position up to the shortest
         * length and appends each result as unpadded hex: '1' (0x31), 'a' (0x61) and 'b' (0x62)
         * give 0x32, written "32".
         */
        private static StringBuilder xorStrings(String... strArr) throws Exception {
            ArrayList<Integer> arrayList = new ArrayList<>();
            for (int i3 = 0; i3 < 3; i3++) {
                arrayList.add(Integer.valueOf(strArr[i3].length()));
            }
            Collections.sort(arrayList);
            int intValue = ((Integer) arrayList.get(0)).intValue();
            StringBuilder sb = new StringBuilder();
            for (int i4 = 0; i4 < intValue; i4++) {
                int i5 = rotationIndexB + 105;
                rotationStateB = i5 % 128;
                int i6 = i5 % 2;
                // num starts as null so the first string's character is taken as is and the next
                // two are XORed into it.
                Integer num = null;
                for (int i7 = 0; i7 < 3; i7++) {
                    int charAt = strArr[i7].charAt(i4);
                    if (num != null) {
                        charAt ^= num.intValue();
                    } else {
                        int i8 = rotationIndexB + 95;
                        rotationStateB = i8 % 128;
                        int i9 = i8 % 2;
                    }
                    num = Integer.valueOf(charAt);
                    int i10 = rotationIndexB + 87;
                    rotationStateB = i10 % 128;
                    int i11 = i10 % 2;
                }
                sb.append(Integer.toHexString(num.intValue()));
            }
            return sb;
        }

        /**
         * Combines the SDK level, one parameter value and the reverse of another through
         * xorStrings, cuts or pads the result, then adds a decoded prefix.
         */
        private String buildSdkTag() {
            int i = rotationStateB + 49;
            rotationIndexB = i % 128;
            int i2 = i % 2;
            try {
                String num = Integer.toString(Build.VERSION.SDK_INT);
                String obj2 = this.params.get(decodeString(0, '\0', 12).intern()).toString();
                String obj3 = this.params.get(decodeString(12, '\0', 5).intern()).toString();
                if (obj3 == null) {
                    obj3 = decodeString(17, '\0', 8).intern();
                    int i3 = rotationStateB + 117;
                    rotationIndexB = i3 % 128;
                    int i4 = i3 % 2;
                }
                StringBuilder sb = new StringBuilder(obj2);
                sb.reverse();
                StringBuilder tag = xorStrings(num, obj3, sb.toString());
                int length = tag.length();
                // Longer tags keep their first four characters when the parity sum is even and
                // their first three when it is odd.
                if (length > 4) {
                    int i5 = rotationStateB + 73;
                    rotationIndexB = i5 % 128;
                    int i6 = i5 % 2;
                    if (i6 != 0) {
                        tag.delete(3, length);
                    } else {
                        tag.delete(4, length);
                    }
                } else {
                    // Pads the tag to four characters.
                    while (length < 4) {
                        length++;
                        tag.append('1');
                        int i7 = rotationStateB + 67;
                        rotationIndexB = i7 % 128;
                        int i8 = i7 % 2;
                    }
                }
                // The prefix goes in after trimming, so it never counts toward the length limit.
                tag.insert(0, decodeString(25, '\0', 3).intern());
                return tag.toString();
            } catch (Exception e) {
                // Any exception, such as a missing parameter whose toString call throws, is logged
                // and replaced by a fixed decoded key.
                AFLogger.afRDLog(decodeString(28, '\0', 42).intern() + e);
                return decodeString(70, '\u38a3', 7).intern();
            }
        }

        /**
         * Pairs a string with a timestamp, written as "timestamp,value" and read back by parse;
         * its static byte helpers serve computeHashPrefix.
         */
        public static final class TimedValue {
            /**
             * Guards updateIfNewer; it is set only by the two-argument constructor.
             */
            private Object lock;
            private long timestamp;
            public String value;

            TimedValue() {
            }

            /**
             * Replaces both fields only when the new value is non-null, differs from the current
             * one and its timestamp is more than 2000 above the stored one: with 10000 stored,
             * 12000 is rejected and 12001 accepted.
             */
            private boolean updateIfNewer(long j, String str) {
                synchronized (this.lock) {
                    if (str != null) {
                        if (!str.equals(this.value)) {
                            if (isExpired(j)) {
                                this.timestamp = j;
                                this.value = str;
                                return true;
                            }
                        }
                    }
                }
                return false;
            }

            static byte[] toBytes(String str) throws Exception {
                return str.getBytes();
            }

            /**
             * XORs even indexes with 42 and odd indexes with 43, changing the array in place and
             * returning that same array.
             */
            static byte[] xorWithKey(byte[] bArr) throws Exception {
                for (int i = 0; i < bArr.length; i++) {
                    bArr[i] = (byte) (bArr[i] ^ ((byte) (42 + (i % 2))));
                }
                return bArr;
            }

            static String toHex(byte[] bArr) throws Exception {
                StringBuilder sb = new StringBuilder();
                for (byte b : bArr) {
                    // Pads single hex digits with a leading zero; a negative byte is sign-extended
                    // by toHexString, so -128 gives "ffffff80".
                    String hexString = Integer.toHexString(b);
                    if (hexString.length() == 1) {
                        hexString = "0" + hexString;
                    }
                    sb.append(hexString);
                }
                return sb.toString();
            }

            @Override
            public final String toString() {
                // parse splits on the first comma, so this format reads back intact only when
                // value contains no comma.
                return this.timestamp + "," + this.value;
            }

            public TimedValue(long j, String str) {
                this.lock = new Object();
                this.timestamp = 0;
                this.value = "";
                this.timestamp = j;
                this.value = str;
            }

            public final boolean copyFrom(TimedValue timedValue) {
                return updateIfNewer(timedValue.timestamp, timedValue.value);
            }

            /**
             * Null input or fewer than two parts give (0, ""); String.split drops trailing empty
             * parts, so "5," also yields the default, and a non-numeric first part makes
             * Long.parseLong throw.
             */
            public static TimedValue parse(String str) {
                if (str == null) {
                    return new TimedValue(0, "");
                }
                String[] split = str.split(",");
                if (split.length < 2) {
                    return new TimedValue(0, "");
                }
                return new TimedValue(Long.parseLong(split[0]), split[1]);
            }

            private boolean isExpired(long j) {
                // Compares against the stored timestamp, so only a jump of more than 2000 counts.
                return j - this.timestamp > 2000;
            }
        }
    }

    InstallSignature() {
    }

}
