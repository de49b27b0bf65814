/*
 * Pairs an app id with a time; equality and hash ignore time and compare appId alone.
 */
package com.appsflyer.analytics.data

data class RecentApp(
    val appId: String,
    val time: Long
) {
    override fun equals(other: Any?): Boolean {
        return if (other is RecentApp) appId == other.appId else super.equals(other)
    }
    override fun hashCode(): Int {
        return appId.hashCode()
    }
}
