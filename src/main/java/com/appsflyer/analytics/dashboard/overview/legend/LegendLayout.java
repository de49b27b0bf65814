/*
 * Shows a vertical, animated list of legend rows, one per item key and at most 100, and recycles
 * row holders instead of inflating new views each time. updateLegend compares each new list
 * against childs: known keys keep their holder, new keys take one from cache or inflate childRes,
 * and rows whose key is gone are removed with their holder queued in cache. setLegend rebuilds
 * from empty and then appends a delimiter view, which later updates keep last.
 */
package com.appsflyer.analytics.dashboard.overview.legend;

import android.animation.LayoutTransition;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.appsflyer.analytics.R;

import timber.log.Timber;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;

public class LegendLayout extends LinearLayout {
    /**
     * Shared no-op default, so bind always receives a non-null listener.
     */
    private static final BasicOnItemClickListener BASIC_ON_ITEM_CLICK_LISTENER = new BasicOnItemClickListener();
    /**
     * Only the first VIEW_LIMIT items get rows, so a 150-item list shows 100.
     */
    private static final int VIEW_LIMIT = 100;
    /**
     * Layout inflated for new rows; it also picks which holder class wraps them.
     */
    int childRes;
    /**
     * Holders of removed rows, reused before any new inflation.
     */
    private Queue<LegendViewHolder> cache;
    /**
     * Rows currently attached, by item key; its size gives the insert index for the next row.
     */
    private Map<String, LegendViewHolder> childs;
    private int greenColor;
    private LinearLayout.LayoutParams params;
    private int redColor;
    private OnItemClickListener listener = LegendLayout.BASIC_ON_ITEM_CLICK_LISTENER;

    public LegendLayout(Context context) {
        super(context);
        init(context);
    }

    public LegendLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * childs.put comes first, so size() - 1 is the new row's index: with three tracked rows, the
     * fourth lands at index 3.
     */
    private void addView(String key, LegendViewHolder holder) {
        childs.put(key, holder);
        // After the tracked rows and before the delimiter, when setLegend has added one.
        addView(holder.getRoot(), childs.size() - 1);
    }

    /**
     * Drops the cache as well, so holders built for an old layout are never reused.
     */
    private void clear() {
        removeViews();
        cache.clear();
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        setLayoutTransition(new LayoutTransition());
        params = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        childs = new HashMap<>(0);
        cache = new LinkedList<>();
        redColor = ContextCompat.getColor(context, R.color.trend_down);
        greenColor = ContextCompat.getColor(context, R.color.trend_up);
        childRes = R.layout.view_legend_item;
        setBackgroundColor(ContextCompat.getColor(context, R.color.white));
    }

    /**
     * Only called with keys read from childs, so a holder is always found.
     */
    private void removeView(String key) {
        LegendViewHolder holder = childs.remove(key);
        removeView(holder.getRoot());
        cache.add(holder);
    }

    /**
     * Also removes the delimiter, since removeAllViews takes every child.
     */
    private void removeViews() {
        cache.addAll(childs.values());
        childs.clear();
        removeAllViews();
    }

    @Override
    protected void onDetachedFromWindow() {
        clear();
        super.onDetachedFromWindow();
    }

    /**
     * Clears first because cached holders match the previous layout; the next update inflates
     * every row with res.
     */
    public void setItemRes(int res) {
        clear();
        childRes = res;
    }

    public void setLegend(List<LegendItem> legend) {
        removeViews();
        updateLegend(legend);
        inflate(getContext(), R.layout.view_delimiter, this);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        if (listener == null) {
            this.listener = BASIC_ON_ITEM_CLICK_LISTENER;
        } else {
            this.listener = listener;
        }
    }

    /**
     * A null list changes nothing. Kept rows hold their position and new keys go after the
     * existing ones, so on-screen order can differ from list order. A key repeated in the list
     * rebinds the same holder, and the later item wins.
     */
    public void updateLegend(List<LegendItem> updated) {
        if (updated != null) {
            List<LegendItem> trimmed = updated.subList(0, Math.min(VIEW_LIMIT, updated.size()));
            Set<String> updatedKeys = new HashSet<>(trimmed.size());
            Set<String> keys = childs.keySet();
            for (LegendItem item : trimmed) {
                String key = item.getKey();
                updatedKeys.add(key);
                LegendViewHolder holder;

                if (keys.contains(key)) {
                    holder = childs.get(key);
                } else {
                    if (cache.isEmpty()) {
                        // Inflated without a parent, so the shared params are set by hand.
                        View view = inflate(getContext(), childRes, null);
                        view.setLayoutParams(params);
                        switch (childRes) {
                            case R.layout.view_legend_item:
                            case R.layout.view_legend_item_share:
                                holder = new DashboardViewHolder(view, greenColor, redColor);
                                break;

                            case R.layout.view_legend_item_account:
                            case R.layout.view_legend_item_share_account:
                                holder = new AccountViewHolder(view);
                                break;

                            // An unknown layout yields no holder, so the item gets no row.
                            default:
                                holder = null;
                                Timber.d("Unknown child res for legend " + childRes);
                                break;
                        }
                    } else {
                        holder = cache.poll();
                    }
                    if (holder != null) {
                        addView(key, holder);
                    }
                }
                // Reused holders are rebound too, which refreshes rows whose key stayed.
                if (holder != null) {
                    holder.bind(item, listener);
                }
            }
            // iterate over a copy, removeView changes the key set
            for (String key : new HashSet<>(keys)) {
                if (!updatedKeys.contains(key)) {
                    removeView(key);
                }
            }
        }
    }

    public interface OnItemClickListener {
        void onItemClick(String key);
    }

    static class BasicOnItemClickListener implements OnItemClickListener {
        @Override
        public void onItemClick(String key) {

        }
    }
}
