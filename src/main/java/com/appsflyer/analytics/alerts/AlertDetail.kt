/*
 * Wraps an ordered list of title/content string pairs so it can pass through Android Parcels,
 * writing it as a typed list and rebuilding it from the same form.
 */
package com.appsflyer.analytics.alerts

import android.os.Parcel
import android.os.Parcelable

data class AlertDetail(private val detail: List<StringPair>) : Parcelable {

    /**
     * Captured once when the object is built, from the list passed in.
     */
    val size = detail.size

    fun get(index: Int): StringPair {
        return detail[index]
    }

    constructor(parcel: Parcel) : this(parcel.createTypedArrayList(StringPair.CREATOR))

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeTypedList(detail)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AlertDetail> {
        override fun createFromParcel(parcel: Parcel): AlertDetail {
            return AlertDetail(parcel)
        }

        override fun newArray(size: Int): Array<AlertDetail?> {
            return arrayOfNulls(size)
        }
    }
}
