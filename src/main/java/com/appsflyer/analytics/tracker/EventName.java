package com.appsflyer.analytics.tracker;

/* package */ class EventName {

    /*
     * Events
     */
    // KPIs
    /* package */ static final String KPI_SELECTION = "KPI Selection";
    // Navigation
    /* package */ static final String DATE_FORWARD = "Date Forward";
    /* package */ static final String DATE_BACKWARD = "Date Backward";
    // Selection
    /* package */ static final String DATE_SELECTION = "Date Selection";
    /* package */ static final String CONTACT_SUPPORT = "Contact Support";
    // Overview Filters
    /* package */ static final String APP_OVERVIEW_FILTER = "App Overview Filters";
    /* package */ static final String SHARE_CHART = "Share Chart";
    // Apps
    /* package */ static final String APPS = "Apps";
    /* package */ static final String MY_APPS_FILTER = "My Apps Filter";
    // User login
    /* package */ static final String LOGIN = "Login";
    // Screens
    /* package */ static final String APP_OVERVIEW = "App Overview";
    /* package */ static final String ACCOUNT_OVERVIEW = "Account Overview";
    /* package */ static final String ACCOUNT_OVERVIEW_FILTERS = "Acount Overview Filters";
    // Alerts
    /* package */ static final String ALERTS = "Live Alerts";
    /* package */ static final String ALERT_DETAILS = "Alert Details";
    // Alert Details from push
    /* package */ static final String ALERT_DETAILS_PUSH = "Alert Details from push";
    // Alert Filters
    /* package */ static final String ALERT_FILTER = "Live Alerts Sorting";
    /* package */ static final String MY_APPS = "My Apps";
    // Account Overview Clicks
    /* package */ static final String ACCOUNT_OVERVIEW_DRILLDOWN = "Account Overview Drilldown";

    /*
     * Attributes of Event
     */

    // Event screen
    /* package */ static final class Screen {

        /* package */ static final String ACCOUNT = "Account Overiview";
        /* package */ static final String APP = "App Overview";
    }

    // Event Sorting
    /* package */ static final String PRIORITY = "Priority";
    /* package */ static final String SORTING = "Sort by";
    // Event Filter
    /* package */ static final String EXCLUDE_ORGANIC = "Exclude Organic";
    /* package */ static final String ON_VALUE = "on";
    /* package */ static final String OFF_VALUE = "off";
    /* package */ static final String SELECTION = "Selection";
    /* package */ static final String KPI = "KPI";

    /* package */ static final class DateSelectionEvent {

        /* package */ static final String TODAY = "today";
        /* package */ static final String YESTERDAY = "yesterday";
        /* package */ static final String LAST_7_DAYS = "last 7 days";
        /* package */ static final String LAST_30_DAYS = "last 30 days";
        /* package */ static final String THIS_MO = "this mo";
        /* package */ static final String LAST_MO = "last mo";
        /* package */ static final String CUSTOM = "custom";
    }

    // Event GroupBy
    /* package */ static final String GROUP_BY = "Group By";
    // Event Filter
    /* package */ static final String SHOW_OTHERS = "Show Others";

    /* package */ static final class GroupByEvent {

        /* package */ static final String INSTALL_TYPE = "Install type";
        /* package */ static final String GEO = "Geo";
        /* package */ static final String MEDIA_SOURCE = "Media Source";
        /* package */ static final String APP = "App";
    }

    /* package */ static final String KPIS = "KPIs";
    /* package */ static final String DEFAULT_ALL_VALUE = "All";
    /* package */ static final String DEFAULT_TOP_5_VALUE = "Top 5";
    /* package */ static final String NONE = "None";
    /* package */ static final String SCREEN = "Screen";

    /* package */ static final class AlertPriorityValues {

        /* package */ static final String PRIORITY_HIGH = "High";
        /* package */ static final String PRIORITY_LOW = "Low";
        /* package */ static final String PRIORITY_MEDIUM = "Medium";
    }

    /* package */ static final class AlertSortingValues {

        /* package */ static final String SORTING_APP_NAME = "App Name";
        /* package */ static final String SORTING_LAST_TRIGGERED = "Last Triggered";
        /* package */ static final String SORTING_PRIORITY = "Priority";

    }

    /*
     * Users properties attributes
     */

    // User properties
    /* package */ static final class UserProperty {

        /* package */ static final String USER_EMAIL = "user email";
        /* package */ static final String IS_ADMIN = "isAdmin";
        /* package */ static final String NUM_APPS = "num apps";
        /* package */ static final String PUSH_ENABLED = "push enabled";
        /* package */ static final String LANGUAGE = "language";
    }
}
