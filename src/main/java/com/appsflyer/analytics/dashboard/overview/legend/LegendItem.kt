/*
 * Holds one legend entry whose colour may be absent, marked by the INVALID_COLOR sentinel that the
 * four-argument constructor supplies.
 */
package com.appsflyer.analytics.dashboard.overview.legend

import com.appsflyer.analytics.apps.filter.Platform
import com.appsflyer.analytics.dashboard.overview.TREND

val INVALID_COLOR = Int.MAX_VALUE
data class LegendItem(
    val color: Int,
    var label: String,
    val value: String,
    val percent: String,
    val trend: TREND,
) {
    var hint = ""
    var platform = Platform.DEFAULT
    var appIco = ""
    /**
     * A non-empty hint takes precedence over label as the key.
     */
    val key
        get() = if (hint.isEmpty()) label else hint
    val isValidColor
        get() = color != INVALID_COLOR

    constructor(label: String, value: String, percent: String, trend: TREND) : this(
        INVALID_COLOR,
        label,
        value,
        percent,
        trend,
    )
}
