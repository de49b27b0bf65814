package com.appsflyer;

/**
 * Used to map to generated resources for internal use.
 */
public final class R {

    private R() {
    }

    public static final class xml {

        public static final int appsflyer_backup_rules = 2131951616;

        private xml() {
        }
    }
}
