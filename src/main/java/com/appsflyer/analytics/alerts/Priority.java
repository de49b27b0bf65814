/*
 * Alert priority levels that each carry a numeric value (HIGH 1, MEDIUM 2, LOW 3). A static
 * SparseArray maps these values back to constants for lookup. The Parcelable methods send a
 * constant between components by its ordinal.
 */
package com.appsflyer.analytics.alerts;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;

public enum Priority implements Parcelable {
    HIGH(1), MEDIUM(2), LOW(3);

    /**
     * Indexed by the numeric value, not by ordinal. It is filled once by the static block below.
     */
    private static final SparseArray<Priority> priorities = new SparseArray<>(Priority.values().length);
    private final int priority;

    Priority(int priority) {
        this.priority = priority;
    }

    static {
        for (Priority priority : values()) {
            priorities.put(priority.priority, priority);
        }
    }

    /**
     * A null value or one with no matching constant falls back to LOW. For example, get(2) returns
     * MEDIUM, while get(7) and get(null) both return LOW.
     */
    public static Priority get(Integer priority) {
        Priority result = null;
        if (priority != null) {
            result = priorities.get(priority);
        }
        if (result == null) {
            result = LOW;
        }
        return result;
    }

    int getValue() { return priority; }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes ordinal(), not the numeric value; createFromParcel reads it back with values()[...].
     * Reordering the constants changes which constant a written int restores.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(ordinal());
    }

    public static final Creator<Priority> CREATOR = new Creator<Priority>() {
        @Override
        public Priority createFromParcel(Parcel in) {
            return Priority.values()[in.readInt()];
        }

        @Override
        public Priority[] newArray(int size) {
            return new Priority[size];
        }
    };
}
