/*
 * Holder for one plain text row in a string filter list, showing the text, a check image and a dim
 * overlay. The base class handles clicks and the checked flag. This class fills the views and
 * repaints them for selection and dim.
 */
package com.appsflyer.analytics.filter.list;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.appsflyer.analytics.R;

class StringFilterHolder extends FilterHolder<String> {

    private final TextView textTv;
    private final ImageView checkBox;
    private final View dim;

    /**
     * Resolved once, so repainting on each selection change needs no resource lookup.
     */
    private final int unselectedColor;

    StringFilterHolder(ListFilterAdapter<String> listFilterAdapter, View itemView) {
        super(listFilterAdapter, itemView);

        textTv = itemView.findViewById(R.id.item_name);
        checkBox = itemView.findViewById(R.id.item_checkbox);
        dim = itemView.findViewById(R.id.filter_dim);

        unselectedColor = ContextCompat.getColor(itemView.getContext(), R.color.text_color);
    }

    @Override
    void bind(FilterHolderModel<String> filterModel) {
        super.bind(filterModel);
        textTv.setText(filterModel.getValue());
        // The check image mirrors the model's enabled flag, so it is disabled on the checked "all"
        // row outside search and on "Others".
        checkBox.setEnabled(filterModel.isEnabled());
    }

    @Override
    protected void showDim(boolean shouldDim) {
        // The overlay appears once the selection limit is reached and this row is unchecked, as
        // the presenter decides.
        dim.setVisibility(shouldDim ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void showSelection(boolean isSelected) {
        textTv.setTextColor(isSelected ? selectedColor : unselectedColor);
        // Clearing to a transparent color resource hides the check mark and keeps the image's
        // space in the row.
        checkBox.setImageResource(isSelected ? R.drawable.ic_check : R.color.transparent);
    }
}
