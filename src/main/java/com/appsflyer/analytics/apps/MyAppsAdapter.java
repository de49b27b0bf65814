/*
 * A RecyclerView adapter that shows header rows and app rows for the apps list, with all positions
 * and types delegated to an AdapterPresenter. addItems builds a fresh presenter from the new
 * input, diffs it against the current presenter, reloads the current presenter with the same input
 * and then dispatches the computed changes. Clicks on app rows are sent to onItemClick, which
 * falls back to a shared OnBasicItemClick when none has been set.
 */
package com.appsflyer.analytics.apps;

import android.support.v7.util.DiffUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.appsflyer.analytics.R;
import com.appsflyer.analytics.crm.AppViewHolder;
import com.appsflyer.analytics.crm.HeaderViewHolder;
import com.appsflyer.analytics.crm.OnBasicItemClick;
import com.appsflyer.analytics.crm.OnItemClick;
import com.appsflyer.analytics.data.ViewAppData;

import java.util.Collection;

import javax.inject.Inject;

class MyAppsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  private static final OnBasicItemClick BASIC_ITEM_CLICK = new OnBasicItemClick();

  private AdapterPresenter presenter = new MyAppsAdapterPresenter();

  private OnItemClick onItemClick = BASIC_ITEM_CLICK;

  @Inject
  MyAppsAdapter() {
  }

  /**
   * The diff has to be calculated before presenter.addItems replaces the old state, because the
   * callbacks read presenter as the old list and newPresenter as the new one; dispatchUpdatesTo
   * runs after the reload so that getItemCount already reports the new size.
   */
  void addItems(Collection<ViewAppData> apps, Collection<ViewAppData> recent) {
    final MyAppsAdapterPresenter newPresenter = new MyAppsAdapterPresenter();
    newPresenter.addItems(apps, recent,
        R.string.apps_title_pending,
        R.string.apps_title_available,
        R.string.apps_title_recent);
    // The false argument turns off move detection, so a reordered app shows up as a removal plus
    // an insertion.
    DiffUtil.DiffResult result = DiffUtil.calculateDiff(new DiffUtil.Callback() {
      @Override
      public int getOldListSize() {
        return presenter.getItemCount();
      }

      @Override
      public int getNewListSize() {
        return newPresenter.getItemCount();
      }

      @Override
      public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        return presenter.same(oldItemPosition, newPresenter, newItemPosition);
      }

      @Override
      public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        // Header items are Integer string resource ids and app items are ViewAppData, so equality
        // is title equality for headers and ViewAppData.equals for apps.
        return presenter.getItem(oldItemPosition).equals(newPresenter.getItem(newItemPosition));
      }
    }, false);
    presenter.addItems(apps, recent,
        R.string.apps_title_pending,
        R.string.apps_title_available,
        R.string.apps_title_recent);
    result.dispatchUpdatesTo(this);
  }

  @Override public int getItemCount() {
    return presenter.getItemCount();
  }

  @Override public int getItemViewType(int position) {
    return presenter.getItemViewType(position);
  }

  @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    // Header rows bind the Integer title resource id, while app and recent rows bind the
    // ViewAppData at that position.
    switch (getItemViewType(position)) {
      case AdapterPresenter.AVAILABLE_HEADER_TYPE: // active header
      case AdapterPresenter.PENDING_HEADER_TYPE:
      case AdapterPresenter.RECENT_HEADER_TYPE:
        ((HeaderViewHolder) holder).setTitle((Integer) presenter.getItem(position));
        break;
      case AdapterPresenter.RECENT_VIEW_TYPE:
      case AdapterPresenter.APP_VIEW_TYPE:
        ((AppViewHolder) holder).setApp((ViewAppData) presenter.getItem(position));
        break;
    }
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // header view types are all at or above HEADER_TYPE_START
    if (viewType >= AdapterPresenter.HEADER_TYPE_START) {
      return new HeaderViewHolder(LayoutInflater.from(parent.getContext())
          .inflate(R.layout.header_list_item, parent, false));
    }
    final AppViewHolder viewHolder =
        new AppViewHolder(LayoutInflater.from(parent.getContext())
            .inflate(R.layout.apps_list_item, parent, false));
    // getAppData is read when the click happens, so a recycled holder reports the app it is bound
    // to at that moment; onItemClick is also read at click time, so a later setOnItemClick applies
    // to holders created earlier.
    viewHolder.itemView.setOnClickListener(v -> onItemClick.onAppsItemClick(viewHolder.getAppData()));
    return viewHolder;
  }

  void setOnItemClick(OnItemClick onItemClick) {
    // A null argument restores the shared default, so onItemClick is never null when a click
    // arrives.
    if (onItemClick == null) {
      this.onItemClick = BASIC_ITEM_CLICK;
    } else {
      this.onItemClick = onItemClick;
    }
  }
}
