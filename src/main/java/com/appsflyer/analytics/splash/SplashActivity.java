/*
 * Acts as the entry screen that decides where the app goes next. onCreate builds a
 * SplashComponent, injects the authentication and splash presenters, registers itself as view on
 * both, and only then passes the launch intent to the splash presenter. The presenter calls back
 * into this view to show onboarding, start authorization, or open a back stack rooted at the
 * dashboard. The onboarding result and the auth completion are routed back to the presenter with
 * the same launch intent. The static start methods launch this screen from an Application context
 * in a fresh task.
 */
package com.appsflyer.analytics.splash;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.TaskStackBuilder;

import com.appsflyer.analytics.AppsFlyerApplication;
import com.appsflyer.analytics.alerts.AlertWrapper;
import com.appsflyer.analytics.alerts.AlertsActivity;
import com.appsflyer.analytics.alerts.details.AlertDetailsActivity;
import com.appsflyer.analytics.apps.AppsActivity;
import com.appsflyer.analytics.dashboard.DashboardActivity;
import com.appsflyer.analytics.login.AuthenticationActivity;
import com.appsflyer.analytics.login.AuthenticationContract;
import com.appsflyer.analytics.onboarding.OnBoardingActivity;

import javax.inject.Inject;

public class SplashActivity extends AuthenticationActivity implements AuthenticationContract.View, SplashContract.View {

  /**
   * Only used to match the onboarding result in onActivityResult.
   */
  private static final int SHOW_ON_BOARDING_REQUEST_CODE = 48291;

  @Inject SplashContract.Presenter splashPresenter;

  private SplashComponent splashComponent;

  @Override
  public String getViewString(int messageRes) {
    return getString(messageRes);
  }

  /**
   * Left empty, so calls to hide a progress dialog do nothing on this screen.
   */
  @Override
  public void hideProgressDialog() {
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only a RESULT_OK from onboarding continues into the app; any other result or request code is
    // ignored here.
    if (requestCode == SHOW_ON_BOARDING_REQUEST_CODE && resultCode == RESULT_OK) {
      splashPresenter.onEntryApp(getIntent());
    }
  }

  @Override
  public void onAuthFinished() {
    splashPresenter.onAuthFinished(getIntent());
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The order is build, inject, setView on both presenters, then init. Calling init before
    // setView would let the presenter call back into a view it does not yet have.
    splashComponent =
        DaggerSplashComponent.builder()
            .appComponent(((AppsFlyerApplication) getApplication()).getAppComponent())
            .build();
    splashComponent.inject(this);
    splashPresenter.setView(this);
    authenticationPresenter.setView(this);

    splashPresenter.init(getIntent());
  }

  @Override
  protected void onDestroy() {
    // Drops the component reference; the scoped presenter it produced is released along with it.
    splashComponent = null;
    super.onDestroy();
  }

  /**
   * Builds a three-screen back stack: dashboard, which clears the existing task, then alerts, then
   * the alert details on top. Back from details goes to alerts, then to the dashboard.
   */
  @Override
  public void openAlertDetails(AlertWrapper alertModel) {
    Intent dashboardIntent = DashboardActivity.getOpenAccountIntent(this);
    dashboardIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    Intent alertsIntent = AlertsActivity.getOpenIntent(this);

    Intent details = AlertDetailsActivity.getOpenPushIntent(this, alertModel);

    TaskStackBuilder taskStackBuilder = TaskStackBuilder.create(this);
    taskStackBuilder
        .addNextIntent(dashboardIntent)
        .addNextIntent(alertsIntent)
        .addNextIntent(details)
        .startActivities();
  }

  /**
   * Same pattern with two screens: dashboard clears the task and alerts sits on top.
   */
  @Override
  public void openAlerts() {
    Intent dashboardIntent = DashboardActivity.getOpenAccountIntent(this);
    dashboardIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    Intent alertsIntent = AlertsActivity.getOpenIntent(this);
    TaskStackBuilder taskStackBuilder = TaskStackBuilder.create(this);
    taskStackBuilder.addNextIntent(dashboardIntent).addNextIntent(alertsIntent).startActivities();
  }

  @Override
  public void openApps() {
    Intent dashboardIntent = DashboardActivity.getOpenAccountIntent(this);
    dashboardIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    Intent appsIntent = AppsActivity.getOpenAppIntent(this);
    TaskStackBuilder taskStackBuilder = TaskStackBuilder.create(this);
    taskStackBuilder.addNextIntent(dashboardIntent).addNextIntent(appsIntent).startActivities();
  }

  /**
   * The result comes back through onActivityResult with this request code.
   */
  @Override
  public void showOnboarding() {
    startActivityForResult(new Intent(this, OnBoardingActivity.class), SHOW_ON_BOARDING_REQUEST_CODE);
  }

  @Override
  public void startAuthorization() {
    authenticationPresenter.authorization(this);
  }

  /**
   * Carries the alerts string in the "analytics.splash.alerts" extra of the launch intent.
   */
  public static void start(Application application, String alerts) {
    Intent intent = getOpenIntent(application);
    intent.putExtra("analytics.splash.alerts", alerts);
    application.startActivity(intent);
  }

  public static void start(Application application) {
    application.startActivity(getOpenIntent(application));
  }

  /**
   * NEW_TASK is required when starting an activity from a non-Activity context such as the
   * Application. CLEAR_TASK removes the activities already in that task, which is how a language
   * change restarts the app cleanly.
   */
  private static Intent getOpenIntent(Application application) {
    Intent intent = new Intent(application, SplashActivity.class);
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    return intent;
  }
}
