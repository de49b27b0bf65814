/*
 * Receives a user's email once the confirm dialog is accepted, or a tapped app's ViewAppData.
 */
package com.appsflyer.analytics.crm;

import com.appsflyer.analytics.data.ViewAppData;

public interface OnItemClick {
	void onUserItemClick(String email);
	void onAppsItemClick(ViewAppData appData);
}
