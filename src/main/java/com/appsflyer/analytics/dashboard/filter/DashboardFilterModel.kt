/*
 * Value holder for dashboard filter state: organic exclusion, the others toggle, grouping, chosen
 * apps, ms, countries, KPIs and the stacked view, built directly or from DashboardFiltersModel.
 */
package com.appsflyer.analytics.dashboard.filter

import com.appsflyer.analytics.data.ViewAppData
import com.appsflyer.analytics.data.model.metrics.Groupings
import com.appsflyer.analytics.data.model.metrics.ServerTopic
import com.appsflyer.analytics.data.source.DashboardFiltersModel

data class DashboardFilterModel(
    
    val excludeOrganic: Boolean,
    val showOthers: Boolean,
    val grouping: Groupings,
    
    val selectedApps: Collection<ViewAppData>,
    val ms: Collection<String>,
    val geo: Collection<String>,
    val kpi: Collection<ServerTopic>,
    val showStacked: Boolean
    
) {
    
    /**
     * Maps the source field by field; ms takes the selected media sources, and each collection is
     * assigned as the getter returns it, with no copy made here.
     */
    constructor(model: DashboardFiltersModel) : this(
        
        excludeOrganic = model.isExcludeOrganic,
        showOthers = model.isShowOthers,
        grouping = model.groupings,
        
        selectedApps = model.selectedApps,
        ms = model.selectedMediaSources,
        geo = model.selectedCountries,
        kpi = model.selectedKpis,
        showStacked = model.isShowStacked
    )
}
