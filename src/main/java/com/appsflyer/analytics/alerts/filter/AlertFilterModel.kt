/*
 * Immutable snapshot of the alert filter: chosen priorities, chosen apps and a sort order that
 * defaults to TIME, built directly or from the editable model.
 */
package com.appsflyer.analytics.alerts.filter

import com.appsflyer.analytics.alerts.Priority
import com.appsflyer.analytics.data.ViewAppData
import java.util.Collections

data class AlertFilterModel(
    val priority: Set<Priority> = Collections.emptySet<Priority>(),
    val app: Set<ViewAppData> = Collections.emptySet<ViewAppData>(),
    val sorting: AlertSorting = AlertSorting.TIME
    
) {
    
    /**
     * Wraps both sets in new HashSets, so later edits to the editable model leave this snapshot
     * unchanged.
     */
    constructor(model: AlertFilterMutableModel) : this(
        priority = HashSet(model.priority),
        app = HashSet(model.app),
        sorting = model.sorting
    )
    
}
