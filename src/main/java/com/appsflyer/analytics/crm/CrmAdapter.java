/*
 * Drives a RecyclerView that shows an apps section and a users section, each under its own header.
 * addItems hands the raw lists to a CrmAdapterPresenter, which decides positions and view types.
 * The adapter maps view types to holders, binds presenter items to them and routes clicks to an
 * OnItemClick listener. Updates go through DiffUtil, so only changed rows are redrawn.
 */
package com.appsflyer.analytics.crm;

import android.app.AlertDialog;
import android.content.Context;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.appsflyer.analytics.R;
import com.appsflyer.analytics.apps.AdapterPresenter;
import com.appsflyer.analytics.data.ViewAppData;
import com.appsflyer.analytics.data.ViewUserData;

import java.util.List;

import javax.inject.Inject;

public class CrmAdapter
		extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	/**
	 * One shared no-op listener, so the click lambdas never need a null check.
	 */
	private final static OnBasicItemClick BASIC_ITEM_CLICK = new OnBasicItemClick();

	private AdapterPresenter      presenter = new CrmAdapterPresenter();
	/**
	 * Read inside the click lambdas when a click happens, so a listener set later also reaches
	 * rows already on screen.
	 */
	private OnItemClick onItemClick = BASIC_ITEM_CLICK;

	@Inject
	CrmAdapter() {
		// for Dagger injection
	}

	public void addItems(
			final List<ViewUserData> users,
			final List<ViewAppData> apps) {

		// A fresh presenter holds the new data so it can be diffed against the still-unchanged
		// current presenter.
		final CrmAdapterPresenter newPresenter = new CrmAdapterPresenter();
		newPresenter.addItems(users, apps, R.string.crm_title_users, R.string.crm_title_apps);

		// calculateDiff runs synchronously, so these callbacks see the old presenter state; it
		// must finish before presenter.addItems below overwrites that state. Move detection is
		// off.
		final DiffUtil.DiffResult result = DiffUtil.calculateDiff(new DiffUtil.Callback() {
			@Override
			public int getOldListSize() {
				return presenter.getItemCount();
			}

			@Override
			public int getNewListSize() {
				return newPresenter.getItemCount();
			}

			@Override
			public boolean areItemsTheSame(
					int oldItemPosition,
					int newItemPosition) {

				return presenter.same(oldItemPosition, newPresenter, newItemPosition);
			}

			@Override
			public boolean areContentsTheSame(
					int oldItemPosition,
					int newItemPosition) {

				return presenter.getItem(oldItemPosition).equals(newPresenter.getItem(newItemPosition));
			}
		}, false);

		// The kept presenter gets the same data before dispatch, so the counts and items
		// RecyclerView queries match the dispatched changes.
		presenter.addItems(users, apps, R.string.crm_title_users, R.string.crm_title_apps);
		result.dispatchUpdatesTo(this);
	}

	@Override
	public int getItemCount() {
		return presenter.getItemCount();
	}

	@Override
	public int getItemViewType(int position) {
		return presenter.getItemViewType(position);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

		// Each cast relies on onCreateViewHolder having built that holder class for the same view
		// type; header items are Integer string resource ids.
		switch (getItemViewType(position)) {
			case AdapterPresenter.USER_VIEW_TYPE:
				((UserViewHolder) holder).setUser((ViewUserData) presenter.getItem(position));
				break;
			case AdapterPresenter.APP_VIEW_TYPE:
				((AppViewHolder) holder).setApp((ViewAppData) presenter.getItem(position));
				break;
			case AdapterPresenter.USERS_HEADER_TYPE:
			case AdapterPresenter.APPS_HEADER_TYPE:
				((HeaderViewHolder) holder).setTitle((Integer) presenter.getItem(position));
				break;
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(
			ViewGroup parent,
			int viewType) {

		// Both header types are at least HEADER_TYPE_START, so a single branch inflates them.
		if (viewType >= AdapterPresenter.HEADER_TYPE_START) {
			return new HeaderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.header_list_item, parent, false));
		} else if (viewType == AdapterPresenter.USER_VIEW_TYPE) {
			final UserViewHolder holder = new UserViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.users_list_item, parent, false));
			// Asks for confirmation showing the row's user name; only Yes passes the email
			// currently shown in the holder to the listener.
			holder.itemView.setOnClickListener(v -> {
				Context        context = v.getContext();
				AlertDialog.Builder adb     = new AlertDialog.Builder(context)
						.setTitle(R.string.apps_impersonate_title)
						.setMessage(v.getResources().getString(R.string.apps_impersonate_txt) + "\n" + holder.getUserName())
						.setPositiveButton(android.R.string.yes, (dialog, which) -> onItemClick.onUserItemClick(holder.getUserEmail()))
						.setNegativeButton(android.R.string.no, (dialog, which) -> dialog.cancel());
				adb.show();
			});
			return holder;
		} else {
			// Every remaining view type, the app rows, gets an AppViewHolder whose click sends the
			// ViewAppData bound at click time.
			final AppViewHolder holder = new AppViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.apps_list_item, parent, false));
			holder.itemView.setOnClickListener(v -> onItemClick.onAppsItemClick(holder.getAppData()));
			return holder;
		}
	}

	public void setOnItemClick(OnItemClick onItemClick) {
		// Null restores the no-op listener instead of being stored.
		if (onItemClick == null) {
			this.onItemClick = BASIC_ITEM_CLICK;
		} else {
			this.onItemClick = onItemClick;
		}
	}
}
