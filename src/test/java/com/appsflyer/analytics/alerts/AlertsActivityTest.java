/*
 * Drives the real app through AppDriver, signing in against the backend and opening the alerts
 * list either from the drawer or by intent. The tests check which rows the list shows, its error,
 * empty and not-triggered states, opening details from a row or from a push, and the filter
 * drawer's priority, app and sort choices. The tall h1000dp screen matters because names() reads
 * only the list's attached children, so every row has to be laid out at once.
 */
package com.appsflyer.analytics.alerts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.TextView;

import com.appsflyer.analytics.AfAccountManager;
import com.appsflyer.analytics.AppDriver;
import com.appsflyer.analytics.AppsFlyerApplication;
import com.appsflyer.analytics.R;
import com.appsflyer.analytics.alerts.details.AlertDetailsActivity;
import com.appsflyer.analytics.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class AlertsActivityTest {

    /**
     * The four alert names in the list's default order, which the later checks expect back after a
     * reload, a return from details or a cleared filter.
     */
    private static final List<String> BY_TIME =
            Arrays.asList("Installs dropped", "Revenue below target", "Spend spike", "Uninstalls up");

    /** Taps the row (the ancestor with the given id, or the list's child) that shows the text. */
    private static AppDriver tap(AppDriver d, String text, int rowId) {
        // Searches depth-first for the first shown TextView with exactly this text; if none shows
        // it, the loop below fails on null.
        View view = AppDriver.find(d.top().getWindow().getDecorView(), text);
        while (!(view.getParent() instanceof RecyclerView) && view.getId() != rowId) view = (View) view.getParent();
        view.performClick();
        return d.settle();
    }

    /**
     * Only rows that are currently attached are counted, in their on-screen order.
     */
    private static List<String> names(AppDriver d) {
        RecyclerView list = d.top().findViewById(R.id.alert_recyclerview);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.alert_name)).getText().toString());
        }
        return names;
    }

    private static AppDriver alerts(String email, String password) {
        AppDriver d = new AppDriver().signIn(email, password);
        // Opens the list by its intent, skipping the drawer.
        return d.start(AlertsActivity.getOpenIntent(d.top()));
    }

    @Test
    public void theDrawerItemLoadsTheTriggeredAlertsAndPullToRefreshReloads() {
        AppDriver d = new AppDriver().signIn("dana@example.com", "Dana12345");
        d.menu(R.id.action_alerts);
        assertEquals(BY_TIME, names(d));

        // The server refuses another account's alerts: the error state, until a pull reloads this account's.
        AfAccountManager account =
                ((AppsFlyerApplication) RuntimeEnvironment.getApplication()).getAppComponent().getAppAccountManager();
        // The next pull asks with an account id the server refuses, so the list goes empty with
        // the error text.
        account.setAccountId("acc-300");
        d.pull(R.id.alert_refresh);
        assertTrue(d.texts().contains("Something went wrong"));
        assertEquals(0, names(d).size());
        account.setAccountId("acc-100");
        // Switching back and pulling again reloads the same four rows in the same order.
        d.pull(R.id.alert_refresh);
        assertFalse(d.texts().contains("Something went wrong"));
        assertEquals(BY_TIME, names(d));
    }

    @Test
    public void anAccountWithoutAlertsShowsTheEmptyState() {
        assertTrue(alerts("noapps@example.com", "Empty12345").texts().contains("No alerts yet"));
    }

    @Test
    public void anAccountWhoseAlertsNeverFiredShowsTheNotTriggeredState() {
        // This account has alerts, but none has ever fired.
        assertTrue(alerts("suspended@example.com", "Blocked123").texts().contains("All is well"));
    }

    @Test
    public void aRowOrAPushWithAnAlertIdOpensTheAlertsDetails() {
        // The row id 0 makes tap() click the list child that holds the name.
        AppDriver d = tap(alerts("dana@example.com", "Dana12345"), "Spend spike", 0);
        assertTrue(d.top() instanceof AlertDetailsActivity);
        assertTrue(d.texts().containsAll(Arrays.asList("Runner", "id1000000001", "Spend spike", "Spend · Increase · Previous week",
                "Type", "Conditional", "Threshold", "$100", "Country", "US", "Before", "$190", "After", "$305", "+61%")));

        // Starts the launcher with an alert id, as a push would; settle() lets it route to that
        // alert's details.
        SplashActivity.start(RuntimeEnvironment.getApplication(), "alert-4");
        d.settle();
        assertTrue(d.top() instanceof AlertDetailsActivity);
        assertTrue(d.texts().containsAll(Arrays.asList("Puzzle Box", "Revenue below target", "$10K", "Apple Search Ads", "$8.2K")));
        // Back returns to the list, with its rows and their order unchanged.
        assertEquals(BY_TIME, names(d.back()));
    }

    @Test
    public void theFilterDrawerNarrowsByPriorityAndAppSortsByAppNameAndClears() {
        AppDriver d = alerts("dana@example.com", "Dana12345");
        d.click(R.id.alert_filter).click(R.id.filter_priority);
        // Picks the "High" entry, then returns to the filter menu before applying.
        tap(d, "High", R.id.list_item).click(R.id.back_btn);
        d.click(R.id.apply_btn);
        // Only the two high-priority alerts stay.
        assertEquals(Arrays.asList("Installs dropped", "Revenue below target"), names(d));

        d.click(R.id.alert_filter).click(R.id.filter_apps);
        ((SearchView) d.top().findViewById(R.id.search_view)).setQuery("puz", false);
        assertFalse(d.settle().texts().contains("id1000000001"));
        tap(d, "id1000000002", R.id.list_item).click(R.id.back_btn);
        d.click(R.id.apply_btn);
        // With the app picked, only one alert is still listed.
        assertEquals(Arrays.asList("Revenue below target"), names(d));

        d.click(R.id.alert_filter);
        // Clearing removes every filter and brings back the default order.
        d.click(R.id.clear_btn);
        assertEquals(BY_TIME, names(d));

        d.click(R.id.alert_filter).click(R.id.filter_sorting).click(R.id.radio_app);
        d.click(R.id.apply_btn);
        // Sorting by app name groups the alerts by app; within one app they keep their time order.
        assertEquals(Arrays.asList("Revenue below target", "Uninstalls up", "Installs dropped", "Spend spike"), names(d));
    }
}
