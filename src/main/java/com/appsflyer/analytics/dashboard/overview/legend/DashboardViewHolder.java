/*
 * Binds one legend item into a row whose views are looked up once in the constructor. Each bind
 * sets the mark's visibility and background, all three texts, the percent colour and the click
 * listener. A row bound to another item therefore keeps nothing from the one before.
 */
package com.appsflyer.analytics.dashboard.overview.legend;

import android.view.View;
import android.widget.TextView;

import com.appsflyer.analytics.R;

/**
 * Legend row of the app overview: colour mark, label, value and percent, the percent green for an
 * upward trend and red for a downward one. A tap reports the item's key.
 */
class DashboardViewHolder extends LegendViewHolder {
    private final int greenColor;
    private final int redColor;
    private final int percentColor;
    private final View color;
    private final TextView label;
    private final TextView value;
    private final TextView percent;

    DashboardViewHolder(View itemView, int greenColor, int redColor) {
        super(itemView);
        this.greenColor = greenColor;
        this.redColor = redColor;
        color = itemView.findViewById(R.id.legend_color);
        label = itemView.findViewById(R.id.legend_label);
        value = itemView.findViewById(R.id.legend_value);
        percent = itemView.findViewById(R.id.legend_percent);
        // Read before any bind changes it: the layout's own percent colour, which items with no
        // trend get back.
        percentColor = percent.getCurrentTextColor();
    }

    @Override
    void bind(LegendItem legendItem, LegendLayout.OnItemClickListener listener) {
        // INVISIBLE, not GONE, so a row without a valid colour keeps the mark's space and stays
        // aligned with the other rows; the background is set either way.
        color.setVisibility(legendItem.isValidColor() ? View.VISIBLE : View.INVISIBLE);
        color.setBackgroundColor(legendItem.getColor());
        label.setText(legendItem.getLabel());
        value.setText(legendItem.getValue());
        percent.setText(legendItem.getPercent());
        switch (legendItem.getTrend()) {
            case UP:
                percent.setTextColor(greenColor);
                break;
            case DOWN:
                percent.setTextColor(redColor);
                break;
            // NO lands here and resets a green or red left by an earlier UP or DOWN item.
            default:
                percent.setTextColor(percentColor);
        }
        // Each bind replaces the previous listener, so a tap reports the key of the item bound
        // last, through the listener passed with it.
        itemView.setOnClickListener(v -> listener.onItemClick(legendItem.getKey()));
    }

    @Override
    View getRoot() {
        return itemView;
    }
}
