/*
 * Lists the platforms an app can target, each with the lowercase string key used in data, and
 * converts between key and constant. A static map built once from values() serves the lookups, and
 * null, empty or unknown keys all fall back to DEFAULT. Parcelling stores only the ordinal, so the
 * order in which the constants are declared is part of the parcel format.
 */
package com.appsflyer.analytics.apps.filter;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public enum Platform implements Parcelable {

    ANDROID("android"),
    IOS("ios"),
    WEB("web"),
    DEFAULT(""),
    WINDOWS("windowsphone");

    private static final Map<String, Platform> platforms;
    static {
        platforms = new HashMap<>(Platform.values().length);
        for (final Platform p: Platform.values()) {
            platforms.put(p.platform, p);
        }
    }

    /**
     * Reads the ordinal back as an index into values(); an int outside the declared range throws
     * ArrayIndexOutOfBoundsException.
     */
    public static final Creator<Platform> CREATOR = new Creator<Platform>() {
        @Override
        public Platform createFromParcel(Parcel source) {
            return Platform.values()[source.readInt()];
        }

        @Override
        public Platform[] newArray(int size) {
            return new Platform[size];
        }
    };

    private final String platform;

    Platform(String platform) {
        this.platform = platform;
    }

    public static Platform getPlatform(final String platform) {
        if(platform == null || TextUtils.isEmpty(platform)) {
            return DEFAULT;
        }
        final Platform p =  platforms.get(platform);
        if (p != null) {
            return p;
        }
        return DEFAULT;
    }

    public String getPlatform() {
        return platform;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.ordinal());
    }

}
