/*
 * Routes the user from the splash screen to one of four places: onboarding when preferences ask
 * for it, authorization when no original user mail is stored, and otherwise the apps list or an
 * alert named in the launching Intent. setView must be called before init, onEntryApp or
 * onAuthFinished, because every branch calls splashView without a null check. The alert lookup
 * runs through the repository and the scheduler provider's transformer. Every outcome of that
 * lookup, errors included, ends in one view navigation call.
 */
package com.appsflyer.analytics.splash;

import android.content.Intent;

import com.appsflyer.analytics.alerts.AlertConverter;
import com.appsflyer.analytics.alerts.AlertWrapper;
import com.appsflyer.analytics.alerts.AlertsItem;
import com.appsflyer.analytics.data.model.alerts.Alert;
import com.appsflyer.analytics.data.source.AppsRepository;
import com.appsflyer.analytics.data.source.Preferences;
import com.appsflyer.analytics.util.schedulers.SchedulerProvider;

import java.util.Collections;

import javax.inject.Inject;

class SplashPresenter implements SplashContract.Presenter {

    private final SchedulerProvider schedulerProvider;
    private final AlertConverter alertConverter;
    private final AppsRepository appsRepository;
    private final Preferences preferences;

    private SplashContract.View splashView;

    @Inject SplashPresenter(AppsRepository appsRepository, AlertConverter alertConverter,
                            SchedulerProvider schedulerProvider, Preferences preferences) {
        this.appsRepository = appsRepository;
        this.alertConverter = alertConverter;
        this.schedulerProvider = schedulerProvider;
        this.preferences = preferences;
    }

    @Override public void init() {
    }

    @Override public void init(Intent intent) {
        // The flag is marked shown before the view is told, so a later init takes the entry path
        // instead.
        if (preferences.shouldShowOnBoarding()) {
            preferences.onBoardingWasShown();
            splashView.showOnboarding();
        } else {
            onEntryApp(intent);
        }
    }

    private void authedEntryApp(Intent intent) {
        // When the alerts extra is present, even a null value goes to openAlerts, which then opens
        // the plain alert list.
        if (intent.hasExtra("analytics.splash.alerts")) {
            openAlerts(intent.getStringExtra("analytics.splash.alerts"));
        } else {
            splashView.openApps();
        }
    }

    @Override public void onAuthFinished(Intent intent) {
        authedEntryApp(intent);
    }

    @Override public void onEntryApp(Intent intent) {
        // A null mail and an empty mail both count as signed out and send the user to
        // authorization. onAuthFinished later resumes at the same point as a signed-in entry.
        if (appsRepository.getOriginalUserMail() != null && !appsRepository.getOriginalUserMail().isEmpty()) {
            authedEntryApp(intent);
        } else {
            splashView.startAuthorization();
        }
    }

    private void openAlerts(String alertId) {
        if (alertId != null) {
            // Scans the fetched alerts for the first id equal to alertId and converts that alert.
            // The converter gets the view as its string source just before converting.
            appsRepository.getAlerts().map(alertsData -> {
                for(Alert alert : alertsData.getAlerts()) {
                    if (alert.getId().equals(alertId)) {
                        alertConverter.setStringFetcher(splashView);
                        return alertConverter.convert(alert);
                    }
                }
                return new AlertWrapper(new AlertsItem(), Collections.emptyList());
            })
            .compose(schedulerProvider.applySingleSchedulers())
            .subscribe(alertWrapper -> {
                // An empty alert id on the result opens the alert list rather than the details
                // screen.
                if (alertWrapper.getAlertId().isEmpty()) {
                    splashView.openAlerts();
                } else {
                    splashView.openAlertDetails(alertWrapper);
                }
            }, throwable -> splashView.openAlerts());
        } else {
            splashView.openAlerts();
        }
    }

    @Override public void setView(SplashContract.View view) {
        splashView = view;
    }
}
