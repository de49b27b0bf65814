/*
 * Holds a title and a content string that pass through Android Parcels as two strings, written and
 * read in the same order.
 */
package com.appsflyer.analytics.alerts

import android.os.Parcel
import android.os.Parcelable

data class StringPair(val title: String, val content: String): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    constructor(source: Parcel) : this(
            source.readString(),
            source.readString()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(title)
        writeString(content)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StringPair> = object : Parcelable.Creator<StringPair> {
            override fun createFromParcel(source: Parcel): StringPair = StringPair(source)
            override fun newArray(size: Int): Array<StringPair?> = arrayOfNulls(size)
        }
    }
}
