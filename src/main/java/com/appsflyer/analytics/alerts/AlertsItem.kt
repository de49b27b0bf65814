/*
 * Describes one alert and its app, writing nine fields to a Parcel in a fixed order and reading
 * them back through a secondary constructor.
 */
package com.appsflyer.analytics.alerts

import android.os.Parcel
import android.os.Parcelable
import com.appsflyer.analytics.apps.filter.Platform
import com.appsflyer.analytics.data.ViewAppData

/**
 * Every parameter has a default, so an alert can be built from any subset of fields.
 */
data class AlertsItem(val alertId: String = "",
                      val alertName: String = "",
                      val alertDescription: String = "",
                      val alertPriority: Priority = Priority.LOW,
                      val alertTime: Long = 0,
                      val appName: String = "",
                      val appPackage: String = "",
                      val appPlatform: Platform = Platform.DEFAULT,
                      val appIco: String = "") : Parcelable {
    /**
     * Must read the same nine values in the exact order writeToParcel writes them, or fields shift
     * into the wrong slots.
     */
    constructor(source: Parcel) : this(
            source.readString(),
            source.readString(),
            source.readString(),
            source.readParcelable<Priority>(Priority::class.java.classLoader),
            source.readLong(),
            source.readString(),
            source.readString(),
            source.readParcelable<Platform>(Platform::class.java.classLoader),
            source.readString()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(alertId)
        writeString(alertName)
        writeString(alertDescription)
        writeParcelable(alertPriority, 0)
        writeLong(alertTime)
        writeString(appName)
        writeString(appPackage)
        writeParcelable(appPlatform, 0)
        writeString(appIco)
    }

    override fun describeContents() = 0

    /**
     * As a body property it is left out of equals, copy and the parcel, and is rebuilt on every
     * construction; appPackage fills both the first and fifth arguments.
     */
    val app = ViewAppData(appPackage, appName, appIco, appPlatform, appPackage, false)

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AlertsItem> = object : Parcelable.Creator<AlertsItem> {
            override fun createFromParcel(source: Parcel): AlertsItem = AlertsItem(source)
            override fun newArray(size: Int): Array<AlertsItem?> = arrayOfNulls(size)
        }
    }
}
