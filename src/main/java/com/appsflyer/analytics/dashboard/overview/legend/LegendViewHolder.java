/*
 * Base for legend rows: bind fills a row from a LegendItem and listener, and getRoot gives the
 * view LegendLayout attaches.
 */
package com.appsflyer.analytics.dashboard.overview.legend;

import android.support.v7.widget.RecyclerView;
import android.view.View;

abstract class LegendViewHolder extends RecyclerView.ViewHolder {

    LegendViewHolder(View itemView) {
        super(itemView);
    }

    abstract void bind(LegendItem legendItem, LegendLayout.OnItemClickListener listener);

    abstract View getRoot();

}
