/*
 * Base screen for activities with a navigation drawer. A subclass sets its layout and calls
 * setupDrawer, which binds the header views and menu items and builds the drawer toggle. The
 * injected presenter, whose view must be set before onResume, fills the header and menu visibility
 * through the View callbacks. The toggle listens only between onResume and onPause. A menu
 * selection closes the drawer, and onMenuClick runs shortly afterwards to start the chosen screen
 * or call the presenter for logout, unimpersonation or the support email.
 */
package com.appsflyer.analytics.drawer;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.appsflyer.analytics.R;
import com.appsflyer.analytics.alerts.AlertsActivity;
import com.appsflyer.analytics.apps.AppsActivity;
import com.appsflyer.analytics.dashboard.DashboardActivity;
import com.appsflyer.analytics.settings.SettingsActivity;
import com.appsflyer.analytics.tracker.AmplitudeActivity;
import com.appsflyer.analytics.tracker.EventTracker;

import javax.inject.Inject;

/**
 * Subclasses supply getMenuRes, the id of the menu item that stands for the current screen, and
 * onDrawerStateOpening.
 */
public abstract class DrawerActivity extends AmplitudeActivity implements DrawerContract.View {

    @Inject
    protected DrawerContract.Presenter drawerPresenter;

    @Inject
    EventTracker eventTracker;

    /**
     * Stays null until setupDrawer runs, which is why onResume checks drawerLayout and throws.
     */
    protected ActionBarDrawerToggle drawerToggle;
    protected DrawerLayout drawerLayout;
    private TextView userNameTv;
    private TextView userEmailTv;
    private NavigationView navigationMenu;
    /**
     * Set by setupDrawer: when true the navigation listener and custom menu icon are installed and
     * the home button opens the drawer; when false home acts as back.
     */
    private boolean useMenu;
    private MenuItem unImpersonate;
    private MenuItem crmSearch;
    /**
     * Bound to the main looper in onCreate, so the delayed menu actions run on the UI thread.
     */
    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler = new Handler(getMainLooper());
    }

    /**
     * Called each time the drawer starts settling open from a closed state, right after
     * presenter.init has refreshed the header.
     */
    abstract protected void onDrawerStateOpening();

    /**
     * Must run after the content view is set, since it looks up the drawer and navigation views by
     * id.
     */
    protected final void setupDrawer(boolean useMenu) {
        this.useMenu = useMenu;
        setPointers();
        TextView version = findViewById(R.id.apps_version);
        // The fixed version string is formatted into the app_version text under the menu.
        version.setText(getString(R.string.app_version, "1.2.0.14"));

        if (useMenu) {
            setDrawerMenu();
        }
    }

    @Override
    public final void setUserName(String email, String name) {
        userEmailTv.setText(email);
        userNameTv.setText(name);
    }

    @Override
    public void showImpersonate(boolean show) {
        unImpersonate.setVisible(show);
    }

    @Override
    public void showCrmSearch(boolean show) {
        crmSearch.setVisible(show);
    }

    protected void handleCrmMenu() {
        drawerPresenter.handleCrmMenu();
    }

    protected final void handleUnimpMenu() {
        drawerPresenter.handleUnimpMenu();
    }

    /**
     * The name and email views are looked up in header view 0, so the navigation header layout
     * must contain both ids.
     */
    private void setPointers(){
        drawerLayout =  findViewById(R.id.main_drawer_layout);
        navigationMenu =  findViewById(R.id.navigation_menu);

        userNameTv = navigationMenu.getHeaderView(0).findViewById(R.id.apps_username);
        userEmailTv = navigationMenu.getHeaderView(0).findViewById(R.id.apps_user_email);
        unImpersonate = navigationMenu.getMenu().findItem(R.id.action_un_impersonate);
        crmSearch = navigationMenu.getMenu().findItem(R.id.action_crm_search);

        // Locked closed means the user cannot swipe it open, but openDrawer calls from code still
        // work; onDrawerOpened unlocks it so it can be swiped shut, and onDrawerClosed locks it
        // again.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.drawer_open,
                R.string.drawer_close) {
            @Override
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                // Hides any soft keyboard left up by the screen once the drawer is closed.
                closeKeyBoard();
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            }

            @Override
            public void onDrawerStateChanged(int newState) {
                // Settling while neither side is open is treated as the start of an opening, so
                // the header text and menu visibility are refreshed on every open.
                if (DrawerLayout.STATE_SETTLING == newState &&
                        !drawerLayout.isDrawerOpen(GravityCompat.END) &&
                        !drawerLayout.isDrawerOpen(GravityCompat.START)) {
                    // init calls back into this view, so the presenter's view must already be set,
                    // which onResume enforces.
                    drawerPresenter.init();
                    onDrawerStateOpening();
                }
            }
        };

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fails fast when a subclass forgot setView on the presenter or never called setupDrawer.
        if (drawerPresenter.viewNotSet()) {
            throw new IllegalStateException("Current activity should set view to the drawerPresenter");
        }

        if (drawerLayout == null) {
            throw new IllegalStateException("Current activity should call setupDrawer() method");
        }

        // Added here and removed in onPause, so drawer callbacks reach the presenter only while
        // the screen is in the foreground.
        drawerLayout.addDrawerListener(drawerToggle);

        if (useMenu) {
            // Re-checks this screen's own item, so returning to the screen highlights the right
            // entry.
            checkMenu(getMenuRes());
        }
    }

    @Override
    protected void onPause() {
        drawerLayout.removeDrawerListener(drawerToggle);
        super.onPause();
    }

    private void setDrawerMenu() {

        // Selecting the current screen's item only closes the drawer; any other item runs
        // onMenuClick 300 ms later, after closeDrawers has started the close animation. Returning
        // true marks the item as selected.
        NavigationView.OnNavigationItemSelectedListener onNavigationItemSelectedListener = (menuItem) -> {
            drawerLayout.closeDrawers();
            final int itemId = menuItem.getItemId();
            if (itemId != getMenuRes()) {
                handler.postDelayed(() -> onMenuClick(itemId), 300);
            }
            return true;
        };

        //set menu item click listener
        navigationMenu.setNavigationItemSelectedListener(onNavigationItemSelectedListener);
        // With the default indicator off, the ic_menu drawable is shown and toolbar navigation
        // taps go to the click listener set below.
        drawerToggle.setDrawerIndicatorEnabled(false);

        final Drawable menuDrawer = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_menu, getTheme());
        drawerToggle.setHomeAsUpIndicator(menuDrawer);

        // Toggles the start-side drawer: closes it if any part is visible, otherwise opens it.
        drawerToggle.setToolbarNavigationClickListener(v -> {
            if (drawerLayout.isDrawerVisible(GravityCompat.START)) {
                drawerLayout.closeDrawer(GravityCompat.START);
            } else {
                drawerLayout.openDrawer(GravityCompat.START);
            }
        });
    }

    /**
     * Check menu item which pressed by the user.
     *
     * @param menuId - id of the menu item.
     */
    @Override
    public final void checkMenu(@IdRes int menuId) {
        navigationMenu.setCheckedItem(menuId);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The home button opens the drawer in menu mode and acts as back otherwise; either way the
        // event is consumed.
        if (item.getItemId() == android.R.id.home) {
            if (useMenu) {
                drawerLayout.openDrawer(Gravity.START);
            } else {
                onBackPressed();
            }
            return true;
        }

        // Other items go first to the toggle and then to the default handling.
        return drawerToggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
    }

    /**
     * Maps a menu id to an action. Ids that produce an intent are started with CLEAR_TOP and
     * SINGLE_TOP, so an existing instance of the target is reused and the activities above it are
     * closed. Settings and support start their own activities, and logout starts none.
     */
    private void onMenuClick(@IdRes int itemId) {
        Intent intent = null;
        switch (itemId) {
            case R.id.action_alerts:
                intent = AlertsActivity.getOpenIntent(this);
                break;
            case R.id.action_account_overview:
                intent = DashboardActivity.getOpenAccountIntent(this);
                break;
            case R.id.action_apps:
                intent = AppsActivity.getOpenAppIntent(this);
                break;
            case R.id.action_settings:
                SettingsActivity.startActivity(this);
                break;
            case R.id.action_logout:
                logout();
                break;
            case R.id.action_un_impersonate:
                unimpersonate();
                // After unimpersonating through the presenter, the user is sent to the apps
                // screen.
                intent = AppsActivity.getOpenAppIntent(this);
                break;
            case R.id.action_support:
                eventTracker.contactSupport(getApplicationContext());
                // The email sent to support is the one the presenter reads from the repository.
                openEmailClient(drawerPresenter.getEmail());
                break;
            case R.id.action_crm_search:
                intent = AppsActivity.getOpenCrmIntent(this);
                break;
            // An unknown id leaves intent null, so nothing is started.
            default:

        }

        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        }
    }

    private void logout() {
        drawerPresenter.logout();
    }

    private void unimpersonate() {
        drawerPresenter.unimpersonate();
    }

    /**
     * Builds a support email whose body has a header line, then the user email, app version, OS
     * release, network type and device model, one per line, and lets the user pick a mail app from
     * a chooser with no title.
     */
    private void openEmailClient(String userName) {
        final String subject = getResources().getString(R.string.support_subject_txt);
        final String supportMail = getResources().getString(R.string.support_mail);

        // ACTION_SENDTO with a mailto URI limits the chooser to apps that handle email.
        final Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", supportMail, null));
        final NetworkInfo networkInfo = getNetworkInfo();
        final String messageStr = getString(R.string.support_extra_header) + "\n\n" +
                getString(R.string.support_user_email, userName) + "\n" +
                getString(R.string.support_app_version, "1.2.0.14") + "\n" +
                getString(R.string.support_os_version, Build.VERSION.RELEASE) + "\n" +
                getString(R.string.support_network_info,
                        (networkInfo == NetworkInfo.WIFI ? getString(R.string.network_info_wifi) :
                                networkInfo == NetworkInfo.CELLULAR ? getString(R.string.network_info_cellular) :
                                getString(R.string.network_info_none))) + "\n" +
                getString(R.string.support_device_type, Build.MODEL);

        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, messageStr);
        startActivity(Intent.createChooser(intent, null));
    }

    /**
     * This enum shares its name with android.net.NetworkInfo, which is why getNetworkInfo writes
     * the platform class fully qualified.
     */
    enum NetworkInfo {
        WIFI, CELLULAR, NONE;
    }

    /**
     * Wi-Fi is checked first, so a device that is connected or connecting on both Wi-Fi and mobile
     * reports WIFI. A missing or idle network of either kind falls through to the next check,
     * ending at NONE.
     */
    private NetworkInfo getNetworkInfo() {
        final ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        final android.net.NetworkInfo wifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        final android.net.NetworkInfo mobile = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

        // a network type missing on the device is reported as null
        if (wifi != null && wifi.isConnectedOrConnecting()) {
            return NetworkInfo.WIFI;
        } else if (mobile != null && mobile.isConnectedOrConnecting()) {
            return NetworkInfo.CELLULAR;
        } else {
            return NetworkInfo.NONE;
        }
    }

    /**
     * When no view has focus there is no window token to use, so nothing is hidden.
     */
    private void closeKeyBoard() {
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
