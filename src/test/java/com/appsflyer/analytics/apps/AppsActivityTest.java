package com.appsflyer.analytics.apps;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.support.design.widget.NavigationView;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.appsflyer.analytics.AppDriver;
import com.appsflyer.analytics.R;
import com.appsflyer.analytics.alerts.AlertsActivity;
import com.appsflyer.analytics.apps.filter.Sorting;
import com.appsflyer.analytics.apps.filter.SortingFieldView;
import com.appsflyer.analytics.dashboard.DashboardActivity;
import com.appsflyer.analytics.onboarding.OnBoardingActivity;
import com.appsflyer.analytics.settings.SettingsActivity;
import com.appsflyer.analytics.settings.language.LanguageActivity;
import com.appsflyer.android.authenticator.controller.LoginController;
import com.appsflyer.android.authenticator.login.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.stream.Collectors;

/** The apps screen, admin search, drawer, settings and language, driven as a user against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class AppsActivityTest {

    private static final List<String> FORBIDDEN = asList("My apps", "No access", "This account has no permission to see this data.");
    private static final List<String> MANY_APPS = asList("com.example.beta-sideload", "com.example.puzzle", "id1000000002",
            "com.example.runner", "id1000000001", "com.example.solitaire", "com.example.weather", "com.example.chef");

    private final Logger httpLog = Logger.getLogger("okhttp3.OkHttpClient"); // the app's request log
    private final List<String> requests = new CopyOnWriteArrayList<>();
    private final Handler requestHandler = new Handler() {
        @Override public void publish(LogRecord record) {
            if (record.getMessage().startsWith("--> ") || record.getMessage().startsWith("<-- ")) requests.add(record.getMessage());
        }
        @Override public void flush() {}
        @Override public void close() {}
    };
    private AppDriver app;

    @Before
    public void listen() {
        httpLog.addHandler(requestHandler);
    }

    @After
    public void stopListening() {
        httpLog.removeHandler(requestHandler);
    }

    @Test
    public void signedInUserSeesTheirAppsInAvailableAndPendingSections() {
        // The partner app (News Today) is not the user's to see; pending apps come last.
        assertEquals(asList("My apps", "Available", "Puzzle Box", "com.example.puzzle", "Puzzle Box", "id1000000002",
                "Runner", "com.example.runner", "Runner", "id1000000001", "Pending", "Chef Story", "com.example.chef"),
                signIn("dana@example.com", "Dana12345"));
    }

    @Test
    public void userWithoutAppsSeesTheEmptyViewWithItsHelpLink() {
        assertEquals(asList("My apps", "No apps yet", "Add an app to your account to see its data here.", "Learn more"),
                signIn("noapps@example.com", "Empty12345"));
        Intent help = app.click(R.id.empty_button).outside.get(0);
        assertEquals(Intent.ACTION_VIEW, help.getAction());
        assertTrue(help.getDataString(), help.getDataString().contains("Adding-a-New-Application"));
    }

    @Test
    public void blockedSuspendedAndAdNetworkUsersSeeThePermissionDeniedView() {
        for (String[] user : new String[][] {{"suspended@example.com", "Blocked123"}, {"held@example.com", "Held12345"},
                {"adnet@example.com", "Adnet12345"}}) {
            assertEquals(user[0], FORBIDDEN, signIn(user[0], user[1]));
            app.menu(R.id.action_logout);
        }
    }

    @Test
    public void serverErrorShowsTheErrorView() {
        // The backend fails this user's metadata request: its data names an account it doesn't have.
        assertEquals(asList("My apps", "Something went wrong", "The data could not be loaded. Pull down to try again."),
                signIn("broken@example.com", "Broken123"));
    }

    @Test
    public void pullingTheListDownReloadsIt() throws Exception {
        signIn("dana@example.com", "Dana12345");
        requests.clear();
        app.pull(R.id.apps_refresh);
        assertTrue(requests.toString(), requests.contains("--> GET " + LoginController.PROD_BASE_URL + "/cdp/metadata-by-user/dana@example.com"));
        assertFalse(((SwipeRefreshLayout) app.top().findViewById(R.id.apps_refresh)).isRefreshing());
    }

    @Test
    public void searchNarrowsTheListByNameOrIdIgnoringCase() throws Exception {
        signIn("dana@example.com", "Dana12345");
        search("RUN");
        assertEquals(asList("com.example.runner", "id1000000001"), appIds());
        search("1000000002");
        assertEquals(asList("id1000000002"), appIds());
        assertEquals(asList("My apps", "zzz", "No results", "Nothing matches your search. Try other words."), search("zzz"));
    }

    @Test
    public void filterDrawerNarrowsByPlatformPendingAndOutOfStore() {
        signIn("many@example.com", "Many12345");
        assertFilterIcon(R.color.white);
        app.click(R.id.action_filter).click(R.id.platform_view);
        press(R.id.platform_android);
        app.click(R.id.back_btn).click(R.id.apply_btn);
        assertEquals(asList("id1000000002", "id1000000001", "com.example.solitaire"), appIds());
        assertFilterIcon(R.color.filter_selected);

        app.click(R.id.action_filter).click(R.id.clear_btn);
        assertEquals(MANY_APPS, appIds());
        assertFilterIcon(R.color.white);

        app.click(R.id.action_filter).click(R.id.show_pending_apps_layout).click(R.id.apply_btn);
        assertFalse(app.texts().contains("Pending"));
        assertEquals(MANY_APPS.subList(0, 7), appIds());
        app.click(R.id.action_filter).click(R.id.show_out_of_store_layout).click(R.id.apply_btn);
        assertEquals(MANY_APPS.subList(1, 7), appIds());
        assertFilterIcon(R.color.filter_selected);
    }

    @Test
    public void theSortingListFollowsTheAlphabeticalBox() {
        signIn("dana@example.com", "Dana12345");
        app.click(R.id.action_filter).click(R.id.sorting_view);
        SortingFieldView sorting = app.top().findViewById(R.id.sorting_view_list);
        press(R.id.sorting_alphabetically); // the box starts checked
        assertFalse(((CheckBox) app.top().findViewById(R.id.sorting_alphabetically)).isChecked());
        assertEquals(Collections.emptyList(), sorting.getSorting());
        press(R.id.sorting_alphabetically);
        assertEquals(asList(Sorting.ALPHABETICALLY), sorting.getSorting());
    }

    @Test
    public void openingAnAppShowsItsOverviewAndKeepsTheFiveLatestAsRecentFromEightApps() {
        signIn("dana@example.com", "Dana12345");
        open(R.id.apps_list, "com.example.runner");
        assertTrue(app.top() instanceof DashboardActivity);
        assertEquals("Runner", app.texts().get(0));
        app.back();
        assertFalse("five apps are too few for recent apps", app.texts().contains("Recent"));
        app.menu(R.id.action_logout);

        signIn("many@example.com", "Many12345");
        for (String id : asList("com.example.runner", "id1000000001", "com.example.puzzle", "id1000000002",
                "com.example.weather", "com.example.solitaire")) {
            open(R.id.apps_list, id).back();
        }
        ((RecyclerView) app.top().findViewById(R.id.apps_list)).scrollToPosition(0); // the user scrolls back up
        app.settle();
        List<String> recent = asList("id1000000002", "com.example.puzzle", "id1000000001", "com.example.solitaire", "com.example.weather");
        List<String> all = new ArrayList<>(recent);
        all.addAll(MANY_APPS);
        assertEquals(all, appIds());
        assertEquals(asList("Recent", "Available", "Pending"),
                app.texts().stream().filter(asList("Recent", "Available", "Pending")::contains).collect(Collectors.toList()));
    }

    @Test
    public void adminSearchesUsersAndAppsAndImpersonatesAUser() throws Exception {
        signIn("admin@example.com", "Admin12345");
        assertTrue(menuItems().contains("Admin search"));
        assertFalse(menuItems().contains("Stop impersonating"));
        assertEquals(asList("Admin search", "Find an account", "Type an email or an app name to search."),
                app.menu(R.id.action_crm_search).texts());
        assertEquals(asList("Admin search", "runner", "Apps", "Runner", "com.example.runner", "Runner", "id1000000001",
                "Users", "Dana Levi", "dana@example.com"), search("runner"));
        assertEquals(asList("Admin search", "nobody", "No results", "Nothing matches your search. Try other words."), search("nobody"));

        search("dana");
        open(R.id.crm_list, "dana@example.com");
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        app.settle();
        assertEquals(asList("com.example.puzzle", "id1000000002", "com.example.runner", "id1000000001", "com.example.chef"), appIds());
        assertTrue(menuItems().contains("Stop impersonating"));
        assertFalse(menuItems().contains("Admin search"));

        assertEquals(asList("My apps", "Available", "Runner", "com.example.runner"), app.menu(R.id.action_un_impersonate).texts());
        assertTrue(menuItems().contains("Admin search"));
    }

    @Test
    public void backFromAFailedAdminSearchShowsTheAppsAgain() throws Exception {
        List<String> apps = signIn("admin@example.com", "Admin12345");
        app.menu(R.id.action_crm_search);
        assertTrue(search(".").contains("Something went wrong")); // the client refuses a lone dot as the query's path
        search(""); // the user clears the query: going back sends no new one
        assertEquals(apps, app.back().texts());
    }

    @Test
    public void screenViewsArePingedForAnOrdinaryUserAndNotForAnAdminActingAsThemselves() throws Exception {
        String pings = System.getProperty("analytics.totango.url");
        signIn("dana@example.com", "Dana12345");
        open(R.id.apps_list, "com.example.runner");
        for (String ping : asList("?app=NA&url=MyApps&sdr_u=dana%40example.com", "?app=com.example.runner&url=AppOverview&sdr_u=dana%40example.com")) {
            Predicate<String> answered = r -> r.startsWith("<-- 200") && r.contains(pings + ping);
            for (int i = 0; i < 50 && requests.stream().noneMatch(answered); i++) {
                Thread.sleep(100); // the pings are sent and answered in the background
            }
            assertTrue(requests.toString(), requests.contains("--> GET " + pings + ping));
            assertTrue(requests.toString(), requests.stream().anyMatch(answered));
        }
        app.back().menu(R.id.action_logout);
        requests.clear();
        signIn("admin@example.com", "Admin12345");
        Thread.sleep(1000);
        assertFalse(requests.toString(), requests.stream().anyMatch(r -> r.contains(pings)));
    }

    @Test
    public void drawerOpensEachScreenMailsSupportAndLogsOut() {
        signIn("dana@example.com", "Dana12345");
        assertEquals(asList("My apps", "Account overview", "Live Alerts", "Settings", "Contact support", "Log out"), menuItems());
        assertTrue(app.menu(R.id.action_account_overview).top() instanceof DashboardActivity);
        assertEquals("Account overview", app.texts().get(0));
        assertTrue(app.menu(R.id.action_alerts).top() instanceof AlertsActivity);
        assertTrue(app.menu(R.id.action_settings).top() instanceof SettingsActivity);
        assertEquals("the server switch is for listed users only", asList("Settings", "Language", "Show the introduction", "Push notifications"),
                app.texts());
        assertTrue(app.menu(R.id.action_apps).top() instanceof AppsActivity);

        Intent mail = app.menu(R.id.action_support).outside.get(0).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:support%40analytics.example", mail.getDataString());
        String text = mail.getStringExtra(Intent.EXTRA_TEXT);
        for (String line : asList("User: dana@example.com", "App version: 1.2.0.14", "Android version: ", "Network: ", "Device: ")) {
            assertTrue(text, text.contains(line));
        }

        assertTrue(app.menu(R.id.action_logout).top() instanceof LoginActivity);
    }

    @Test
    public void settingsOpenLanguageAndOnboardingSavePushAndSwitchListedUsersToStaging() {
        try {
            signIn("staff01@corp.example", "Staff12345");
            app.menu(R.id.action_settings);
            assertTrue(app.texts().contains("Server: production"));
            assertTrue(app.click(R.id.base_url).texts().contains("Server: staging"));
            requests.clear();
            app.back();
            assertTrue(requests.toString(), requests.contains("--> GET " + LoginController.STAGING_BASE_URL + "/cdp/metadata-by-user/staff01@corp.example"));

            app.menu(R.id.action_settings).click(R.id.base_url);
            requests.clear();
            app.back();
            assertTrue(requests.toString(), requests.contains("--> GET " + LoginController.PROD_BASE_URL + "/cdp/metadata-by-user/staff01@corp.example"));

            app.menu(R.id.action_settings);
            assertTrue(app.click(R.id.show_on_boarding).top() instanceof OnBoardingActivity);
            app.click(R.id.onboarding_skip);
            ShadowLog.clear();
            app.click(R.id.switch_btn);
            assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("AppsflyerPreferenceModel", Context.MODE_PRIVATE)
                    .getBoolean("PushNotificationsTag", true));
            assertTrue(ShadowLog.getLogsForTag("EventTrackerImpl").stream().anyMatch(log -> log.msg.contains("{\"push enabled\":false}")));
            assertTrue(app.click(R.id.language).top() instanceof LanguageActivity);
        } finally {
            LoginController.BASE_URL = LoginController.PROD_BASE_URL;
        }
    }

    @Test
    public void pickingALanguageSavesItAndRestartsInItsLocale() {
        Locale before = Locale.getDefault();
        try {
            signIn("dana@example.com", "Dana12345");
            app.menu(R.id.action_settings).click(R.id.language).click(R.id.japanese_lan);
            assertTrue(app.top() instanceof AppsActivity);
            assertEquals("ja", app.top().getResources().getConfiguration().getLocales().get(0).getLanguage());
            assertEquals("ja", RuntimeEnvironment.getApplication().getSharedPreferences("AppsflyerPreferenceModel", Context.MODE_PRIVATE)
                    .getString("LanguageTag", null));
            assertTrue("the splash screen rebuilt the task under the apps screen", app.back().top() instanceof DashboardActivity);
        } finally {
            Locale.setDefault(before);
        }
    }

    private List<String> signIn(String email, String password) {
        app = new AppDriver().signIn(email, password);
        return app.texts();
    }

    private List<String> menuItems() {
        Menu menu = ((NavigationView) app.top().findViewById(R.id.navigation_menu)).getMenu();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).isVisible()) titles.add(menu.getItem(i).getTitle().toString());
        }
        return titles;
    }

    private List<String> search(String query) throws InterruptedException {
        app.click(R.id.search_button).type(R.id.search_src_text, query);
        Thread.sleep(500); // the screen searches once typing has paused for 400 ms
        return app.settle().texts();
    }

    private List<String> appIds() {
        return app.texts().stream().filter(text -> text.startsWith("com.example.") || text.startsWith("id100")).collect(Collectors.toList());
    }

    private AppDriver open(int list, String text) {
        RecyclerView rows = app.top().findViewById(list);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (AppDriver.find(rows.getChildAt(i), text) != null) {
                rows.getChildAt(i).performClick();
                return app.settle();
            }
        }
        throw new AssertionError("No row shows " + text);
    }

    /** A finger presses the view while it clicks (the platform boxes react only then). */
    private void press(int id) {
        View view = app.top().findViewById(id);
        view.setPressed(true);
        view.performClick();
        view.setPressed(false);
        app.settle();
    }

    private void assertFilterIcon(int color) {
        int expected = ContextCompat.getColor(app.top(), color);
        assertEquals(new PorterDuffColorFilter(expected, PorterDuff.Mode.SRC_ATOP),
                ((ImageView) app.top().findViewById(R.id.action_filter)).getColorFilter());
    }
}
