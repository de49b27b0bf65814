package com.appsflyer.android.authenticator.customtabs;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens web links outside the app, in the browser the user has chosen.
 */
public final class CustomTabActivityHelper {

    private CustomTabActivityHelper() {
    }

    public static void openCustomTab(Context context, Uri uri) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }
}
