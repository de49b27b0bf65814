/*
 * Parcelable app record whose Parcel constructor reads fields in the same order that writeToParcel
 * writes them. Platform travels as its string and pending as a byte, and CREATOR rebuilds
 * instances through that constructor. Two short constructors fill defaults for the name-only and
 * the id-and-pending cases.
 */
package com.appsflyer.analytics.data

import android.os.Parcel
import android.os.Parcelable
import com.appsflyer.analytics.apps.filter.Platform

data class ViewAppData(
    override val id: String = "",
    override val appName: String = "",
    val appIconUrl: String? = "",
    override val platform: Platform = Platform.DEFAULT,
    val packageName: String = "",
    override val pending: Boolean = false

) : FilterableApp, Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        Platform.getPlatform(parcel.readString()),
        parcel.readString(),
        parcel.readByte() != 0.toByte()
    )

    /**
     * A null URL and an empty URL both count as no icon.
     */
    val isAppIconExist: Boolean
        get() = appIconUrl != null && appIconUrl.isNotEmpty()

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(appName)
        parcel.writeString(appIconUrl)
        parcel.writeString(platform.platform)
        parcel.writeString(packageName)
        // Writes 1 for true and 0 for false; the reader treats any nonzero byte as true.
        parcel.writeByte(if (pending) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Any hyphen in packageName marks the app out of store, so "com-x" is and "com.x" is not.
     */
    override val outOfStore: Boolean
        get() = packageName.contains("-")

    constructor(appName: String) : this("", appName, "", Platform.DEFAULT, "", false)

    constructor(id: String, pending: Boolean) : this(id, "", "", Platform.DEFAULT, "", pending)

    companion object CREATOR : Parcelable.Creator<ViewAppData> {
        override fun createFromParcel(parcel: Parcel): ViewAppData {
            return ViewAppData(parcel)
        }

        override fun newArray(size: Int): Array<ViewAppData?> {
            return arrayOfNulls(size)
        }
    }

}
