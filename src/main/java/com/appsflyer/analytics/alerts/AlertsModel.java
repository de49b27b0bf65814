/*
 * Supplies alert data by returning the repository's alerts Single unchanged. The presenter applies
 * its threading and the mapping to row items.
 */
package com.appsflyer.analytics.alerts;

import com.appsflyer.analytics.data.model.alerts.AlertsData;
import com.appsflyer.analytics.data.source.AppsRepository;

import io.reactivex.Single;

import javax.inject.Inject;

class AlertsModel implements AlertContract.Model {

    private final AppsRepository appsRepository;

    @Inject
    AlertsModel(AppsRepository appsRepository) {
        this.appsRepository = appsRepository;
    }

    @Override
    public Single<AlertsData> getAlertsData() {
        return appsRepository.getAlerts();
    }
}
