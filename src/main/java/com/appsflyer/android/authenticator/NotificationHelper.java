/*
 * Wraps one reusable ProgressDialog and one-off alert dialogs. The progress dialog is created
 * lazily on the first showProgressDialog call with the constructor's title and message, and then
 * shown, hidden or dismissed through that same instance. hide and dismiss do nothing before it
 * exists.
 */
package com.appsflyer.android.authenticator;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

public class NotificationHelper {
    private ProgressDialog progress;
    private String title, message;

    public NotificationHelper(String title, String message) {
        this.title = title;
        this.message = message;
    }

    /**
     * ProgressDialog.show displays the dialog at once, so it is hidden straight away and the
     * caller decides when to show it. The context from the first call is kept for every later one.
     */
    private ProgressDialog getInstance(Context context) {
        if (progress == null) {
            progress = ProgressDialog.show(context, title, message, true, false);
            progress.hide();
        }
        return progress;
    }

    public void dismissProgressDialog() {
        if (progress != null) {
            progress.dismiss();
        }
    }

    public void hideProgressDialog() {
        if (progress != null) {
            progress.hide();
        }
    }

    public void showAlertDialog(Context context, int title, int message) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, (DialogInterface dialog, int which) -> dialog.dismiss())
                .setCancelable(true)
                .show();
    }

    public void showProgressDialog(Context context) {
        getInstance(context).show();
    }

}
