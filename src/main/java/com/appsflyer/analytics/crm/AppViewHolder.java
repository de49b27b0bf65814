/*
 * Binds one app row of the list: setApp writes a ViewAppData's name, package name, icon URL and
 * platform into the row's views. It also keeps the record and its name, id and platform, so the
 * getters report what the row currently shows. The getters return null until setApp has run, and
 * after a rebind they reflect the newest app.
 */
package com.appsflyer.analytics.crm;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.appsflyer.analytics.R;
import com.appsflyer.analytics.apps.filter.Platform;
import com.appsflyer.analytics.data.ViewAppData;
import com.appsflyer.analytics.util.views.AppIcoView;
import com.appsflyer.analytics.util.views.AppPlatformView;

public class AppViewHolder
		extends RecyclerView.ViewHolder {

	private TextView appName;
	private AppIcoView appIcon;
	private AppPlatformView platform;
	private TextView packageName;
	private String nameStr;
	private String idStr;
	private Platform appPlatform;
	/**
	 * Read by the adapter's click listener when the click happens, so a recycled holder reports
	 * the app it was last bound to.
	 */
	private ViewAppData appData;

	public AppViewHolder(View itemView) {
		super(itemView);
		appName = itemView.findViewById(R.id.app_name);
		appIcon = itemView.findViewById(R.id.app_icon);
		platform = itemView.findViewById(R.id.platform_icon);
		packageName = itemView.findViewById(R.id.package_name);

	}

	public ViewAppData getAppData() {
		return appData;
	}

	public String getId() {
		return idStr;
	}

	public String getName() {
		return nameStr;
	}

	public Platform getPlatform() {
		return appPlatform;
	}

	public void setApp(ViewAppData viewAppData) {
		appData = viewAppData;
		nameStr = viewAppData.getAppName();
		idStr = viewAppData.getId();
		appPlatform = viewAppData.getPlatform();
		appName.setText(nameStr);
		packageName.setText(viewAppData.getPackageName());
		appIcon.setAppIcon(viewAppData.getAppIconUrl());
		platform.setPlatformIcon(appPlatform);
	}
}
