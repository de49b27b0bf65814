/*
 * Legend row of the account overview, built on the app overview's row. It reads its own up and
 * down trend colours from resources and, after the base binding, fills in the app icon and
 * platform mark.
 */
package com.appsflyer.analytics.dashboard.overview.legend;

import android.support.v4.content.ContextCompat;
import android.view.View;

import com.appsflyer.analytics.R;
import com.appsflyer.analytics.util.views.AppIcoView;
import com.appsflyer.analytics.util.views.AppPlatformView;

/**
 * Legend row of the account overview: an app's row, with its icon and platform as well.
 */
class AccountViewHolder extends DashboardViewHolder {
    private final AppIcoView appIcon;
    private final AppPlatformView platform;

    AccountViewHolder(View itemView) {
        // trend_up and trend_down become the base row's green and red percent colours, read with
        // the row view's own context.
        super(itemView, ContextCompat.getColor(itemView.getContext(), R.color.trend_up),
                ContextCompat.getColor(itemView.getContext(), R.color.trend_down));
        appIcon = itemView.findViewById(R.id.legend_app_icon);
        platform = itemView.findViewById(R.id.legend_platform);
    }

    @Override
    void bind(LegendItem legendItem, LegendLayout.OnItemClickListener listener) {
        // Base first, so the colour mark, texts, trend colour and click are set before the extra
        // views.
        super.bind(legendItem, listener);
        appIcon.setAppIcon(legendItem.getAppIco());
        platform.setPlatformIcon(legendItem.getPlatform());
    }
}
