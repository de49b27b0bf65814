/*
 * Shared app properties; ViewAppData implements them, deriving outOfStore from its package name.
 */
package com.appsflyer.analytics.data

import com.appsflyer.analytics.apps.filter.Platform

interface FilterableApp {
    val appName: String
    val id: String
    val platform: Platform
    val outOfStore: Boolean
    val pending: Boolean
}
