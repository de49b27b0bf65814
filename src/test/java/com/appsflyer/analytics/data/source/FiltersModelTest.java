/*
 * Rebuilding a model through newBuilder must keep the fields that are not set again, and equal
 * dashboard models must hash alike.
 */
package com.appsflyer.analytics.data.source;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.appsflyer.analytics.data.model.metrics.ServerTopic;

import org.junit.Test;

/** The filter models of the apps list and the dashboards, as their screens rebuild and compare them. */
public class FiltersModelTest {

    @Test
    public void aRebuiltAppsModelKeepsOutOfStoreAppsHidden() {
        // The rebuild changes only showPendingApps, so showOutOfStore must stay false.
        AppsFiltersModel hidden = new AppsFiltersModel.Builder().showOutOfStore(false).build();
        assertFalse(hidden.newBuilder().showPendingApps(false).build().isShowOutOfStore());
    }

    @Test
    public void equalDashboardModelsHashAlike() {
        DashboardFiltersModel.Builder builder = new DashboardFiltersModel.Builder();
        DashboardFiltersModel model = builder.kpis(asList(ServerTopic.INSTALLS, ServerTopic.COST)).build();
        // One copy sets showStacked to false and the other lists the same kpis in reverse order;
        // both must equal the original and share its hash, so kpi order counts in neither.
        for (DashboardFiltersModel other : asList(model.newBuilder().showStacked(false).build(),
                model.newBuilder().kpis(asList(ServerTopic.COST, ServerTopic.INSTALLS)).build())) {
            assertEquals(model, other);
            assertEquals(model.hashCode(), other.hashCode());
        }
    }
}
