/*
 * Grid view that lays out a fixed number of title and content cell pairs in two equal-weight
 * columns. A separator line spanning both columns is added beneath them. The constructor builds
 * the cells once and keeps their text views in childList, and setData later copies an
 * AlertDetail's string pairs into them in order.
 */
package com.appsflyer.analytics.alerts.details;

import android.content.Context;
import android.support.v7.widget.GridLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.appsflyer.analytics.R;
import com.appsflyer.analytics.alerts.AlertDetail;
import com.appsflyer.analytics.alerts.StringPair;

import java.util.ArrayList;
import java.util.List;

public class AlertDetailsItem extends GridLayout {
    final static private int COL_COUNT = 2;
    private final List<android.support.v4.util.Pair<TextView, TextView>> childList;

    /**
     * Cell i goes to row i / 2 and column i % 2 with weight 1, so columns share width equally. For
     * example, size 3 places cells at (0,0), (0,1) and (1,0).
     */
    public AlertDetailsItem(Context context, int size) {
        super(context);
        setColumnCount(COL_COUNT);
        setOrientation(GridLayout.HORIZONTAL);
        setBackgroundResource(R.color.white);
        childList = new ArrayList<>(size);
        for (int i = 0; i < size; ++i) {
            Spec row = GridLayout.spec(i / COL_COUNT);
            Spec col = GridLayout.spec(i % COL_COUNT, 1f);
            LayoutParams layoutParams = new LayoutParams(row, col);
            View view = LayoutInflater.from(context).inflate(R.layout.view_alert_details_item, this, false);
            view.setLayoutParams(layoutParams);
            addView(view);
            childList.add(new android.support.v4.util.Pair<>((TextView)view.findViewById(R.id.detail_title), (TextView)view.findViewById(R.id.detail_content)));
        }
        // The separator row is the first row after the cells: size 3 gives (3+1)/2 = 2, and size 4
        // also gives row 2.
        addDelimiter(context, (size + 1) / 2);
    }

    private void addDelimiter(Context context, int row) {
        View delimiterView = new View(context);
        delimiterView.setBackgroundResource(R.color.date_middle_color);
        Spec rowDelimiter = GridLayout.spec(row);
        Spec colDelimiter = GridLayout.spec(0, COL_COUNT);
        LayoutParams layoutParams = new LayoutParams(rowDelimiter, colDelimiter);
        layoutParams.height = context.getResources().getDimensionPixelOffset(R.dimen.delimiter);
        delimiterView.setLayoutParams(layoutParams);
        addView(delimiterView);
    }

    /**
     * Fills only as many cells as both sides have; for example, 4 cells and a detail of size 3
     * leave the fourth cell's text unchanged.
     */
    public void setData(AlertDetail alertDetail) {
        final int childListSize = childList.size();
        final int alertDetailSize = alertDetail.getSize();
        for (int i = 0; i < childListSize && i < alertDetailSize; ++i) {
            setData(alertDetail.get(i), childList.get(i));
        }
    }

    private void setData(StringPair stringPair, android.support.v4.util.Pair<TextView, TextView> textViews) {
        textViews.first.setText(stringPair.getTitle());
        textViews.second.setText(stringPair.getContent());
    }
}
