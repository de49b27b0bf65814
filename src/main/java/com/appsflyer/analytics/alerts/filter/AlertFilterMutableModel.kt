/*
 * Editable form of the alert filter that a caller can seed from a snapshot. Apply then overwrites
 * it with another snapshot, and differ checks whether it has drifted from one.
 */
package com.appsflyer.analytics.alerts.filter

import com.appsflyer.analytics.alerts.Priority
import com.appsflyer.analytics.data.ViewAppData

data class AlertFilterMutableModel(
    var priority: MutableSet<Priority> = hashSetOf(),
    var app: MutableSet<ViewAppData> = hashSetOf(),
    var sorting: AlertSorting = AlertSorting.TIME
    
) {
    
    constructor(model: AlertFilterModel) : this(
        priority = HashSet(model.priority),
        app = HashSet(model.app),
        sorting = model.sorting
    )
    
    /**
     * Refills the existing set objects rather than replacing them, so anyone holding these sets
     * sees the new contents; a set is only rewritten when its contents differ.
     */
    fun apply(model: AlertFilterModel) {
        if (priority != model.priority) {
            priority.clear()
            priority.addAll(model.priority)
            
        }
        if (app != model.app) {
            app.clear()
            app.addAll(model.app)
        }
        sorting = model.sorting
    }
    
    fun differ(model: AlertFilterModel): Boolean {
        return priority != model.priority
                || app != model.app
                || sorting != model.sorting
    }
}
