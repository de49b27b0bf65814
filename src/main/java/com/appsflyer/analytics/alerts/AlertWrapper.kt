/*
 * Pairs a summary alert with its detail groups and sends both through Android Parcels.
 */
package com.appsflyer.analytics.alerts

import android.os.Parcel
import android.os.Parcelable

data class AlertWrapper(val alertShort: AlertsItem, val detailFields: List<AlertDetail>) : Parcelable {
    /**
     * Computed on each read from the summary, so it always matches alertShort.
     */
    val alertId
        get() = this.alertShort.alertId

    /**
     * Reads in the order writeToParcel writes: summary first, then the detail list; swapping
     * either side breaks restoration.
     */
    constructor(parcel: Parcel) : this(
            parcel.readParcelable(AlertsItem::class.java.classLoader),
            parcel.createTypedArrayList(AlertDetail.CREATOR)) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(alertShort, flags)
        parcel.writeTypedList(detailFields)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AlertWrapper> {
        override fun createFromParcel(parcel: Parcel): AlertWrapper {
            return AlertWrapper(parcel)
        }

        override fun newArray(size: Int): Array<AlertWrapper?> {
            return arrayOfNulls(size)
        }
    }


}
