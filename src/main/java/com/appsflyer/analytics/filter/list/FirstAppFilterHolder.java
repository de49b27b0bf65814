/*
 * Holder for the leading "all" row of an app filter list. It shows the sentinel app's name with a
 * check image and a dim overlay. Clicks, value and checked state are handled by the base class.
 */
package com.appsflyer.analytics.filter.list;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.appsflyer.analytics.R;
import com.appsflyer.analytics.data.ViewAppData;

class FirstAppFilterHolder extends FilterHolder<ViewAppData> {

    private final TextView textTv;
    private final ImageView checkBox;
    private final View dim;

    private final int textColor;

    FirstAppFilterHolder(ListFilterAdapter<ViewAppData> listFilterAdapter, View itemView) {
        super(listFilterAdapter, itemView);

        textTv = itemView.findViewById(R.id.item_name);
        checkBox = itemView.findViewById(R.id.item_checkbox);
        dim = itemView.findViewById(R.id.filter_dim);

        textColor = ContextCompat.getColor(itemView.getContext(), R.color.text_color);
    }

    @Override
    void bind(FilterHolderModel<ViewAppData> filterModel) {
        super.bind(filterModel);
        // The "all" row is itself a ViewAppData, so its label comes from the sentinel's app name.
        textTv.setText(filterModel.getValue().getAppName());
        // The check image mirrors the model's enabled flag, which is false when "all" is already
        // checked outside search.
        checkBox.setEnabled(filterModel.isEnabled());
    }

    @Override
    protected void showDim(boolean shouldDim) {
        dim.setVisibility(shouldDim ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void showSelection(boolean isSelected) {
        textTv.setTextColor(isSelected ? selectedColor : textColor);
        // Unselected rows get a transparent color resource as their image, so the check mark
        // disappears and the image view stays in the layout.
        checkBox.setImageResource(isSelected ? R.drawable.ic_check : R.color.transparent);
    }
}
