/*
 * Holder for one app row in the filter list, showing its name, package, icon and platform. The
 * base class handles clicks and keeps the bound value and checked flag. bind fills the views from
 * the model. showSelection repaints them whenever the base class or the adapter reports a
 * selection change.
 */
package com.appsflyer.analytics.filter.list;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.appsflyer.analytics.R;
import com.appsflyer.analytics.data.ViewAppData;
import com.appsflyer.analytics.util.views.AppIcoView;
import com.appsflyer.analytics.util.views.AppPlatformView;

class AppFilterHolder extends FilterHolder<ViewAppData> {

    private final TextView nameTv;
    private final TextView packageTv;
    private final AppIcoView icoView;
    private final AppPlatformView platformView;
    private final View checkBox;

    /**
     * Unselected colors are resolved once per holder, so repainting on each selection change needs
     * no resource lookups.
     */
    private final int packageColor;
    private final int nameColor;

    AppFilterHolder(ListFilterAdapter<ViewAppData> adapter, View itemView) {
        super(adapter, itemView);

        nameTv = itemView.findViewById(R.id.app_name);
        packageTv = itemView.findViewById(R.id.package_name);
        icoView = itemView.findViewById(R.id.app_icon);
        platformView = itemView.findViewById(R.id.platform_icon);
        checkBox = itemView.findViewById(R.id.item_checkbox);

        packageColor = ContextCompat.getColor(itemView.getContext(), R.color.colorSubText);
        nameColor = ContextCompat.getColor(itemView.getContext(), R.color.filter_title_color);
    }

    @Override
    void bind(FilterHolderModel<ViewAppData> filterModel) {
        super.bind(filterModel);

        // The value is used directly; a model carrying a null app would fail on the next line.
        ViewAppData app = filterModel.getValue();

        nameTv.setText(app.getAppName());
        packageTv.setText(app.getPackageName());
        icoView.setAppIcon(app.getAppIconUrl());
        platformView.setPlatformIcon(app.getPlatform());
    }

    @Override
    protected void showDim(boolean shouldDim) {
    }

    @Override
    protected void showSelection(boolean isSelected) {
        // Selection paints name, package and platform icon in the shared selectedColor and shows
        // the check view. Deselection restores the cached colors, and the platform icon reuses the
        // package color.
        nameTv.setTextColor(isSelected ? selectedColor : nameColor);
        packageTv.setTextColor(isSelected ? selectedColor : packageColor);
        platformView.setColor(isSelected ? selectedColor : packageColor);
        checkBox.setVisibility(isSelected ? View.VISIBLE : View.GONE);
    }
}
