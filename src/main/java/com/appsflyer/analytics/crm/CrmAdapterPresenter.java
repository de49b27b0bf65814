/*
 * Lays out one combined list: an apps header, the apps sorted with AB_APP_COMPARATOR, then a users
 * header and the users. A header appears only when its section has entries. addItems replaces both
 * lists and computes the two header positions, and the other methods derive types, items and the
 * count from those positions and the list sizes. For example, 3 apps and 2 users give apps header
 * 0, apps 1 to 3, users header 4, users 5 and 6, and a count of 7.
 */
package com.appsflyer.analytics.crm;

import android.support.annotation.StringRes;

import com.appsflyer.analytics.apps.AdapterPresenter;
import com.appsflyer.analytics.data.ViewAppData;
import com.appsflyer.analytics.data.ViewUserData;

import timber.log.Timber;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * Presenter for {@link CrmAdapter}
 */
class CrmAdapterPresenter implements AdapterPresenter {

	private List<ViewAppData>  apps         = new ArrayList<>();
	private List<ViewUserData> users        = new ArrayList<>();
	/**
	 * -1 means there is no apps header, since no valid position equals it.
	 */
	private int                appsHeaderPosition = -1;
	private int                usersHeaderPosition = -1;

	@StringRes
	private int                appsTitle;
	@StringRes
	private int                usersTitle;

	private boolean containsApps() {
		return apps.size() > 0;
	}

	private boolean containsUsers() {
		return users.size() > 0;
	}

	private ViewAppData getAppData(int position) {
		return apps.get(getAppPosition(position));
	}

	/**
	 * Valid only when apps exist, because the apps header then sits at 0; position 2 maps to apps
	 * index 1.
	 */
	private int getAppPosition(int position) {
		return position - 1; // -1 is "here starts apps"
	}

	private ViewUserData getUserData(int position) {
		return users.get(getUserPosition(position));
	}

	/**
	 * With 3 apps, position 5 gives 5 - 3 - 2 = 0; with no apps, position 1 gives 0.
	 */
	private int getUserPosition(int position) {
		if (containsApps()) {
			return position - apps.size() - 2; // -1 is "here starts apps"; "-1" is "here starts users"
		} else {
			return position - 1; // -1 is "here starts users"
		}
	}

	@Override
	public void addItems(
			Collection<ViewAppData> appsList,
			Collection<ViewAppData> usersList,
			@StringRes int titleAppsGridRes,
			@StringRes int titleUsersListRes,
			int position) {

		// Always throws; callers use the four-argument addItems.
		throw new UnsupportedOperationException("Use addItems(users, apps, titleUsers, titleApps) instead");
	}

	@Override
	public void addItems(
			List<ViewUserData> users,
			List<ViewAppData> apps,
			@StringRes int usersTitleRes,
			@StringRes int appsTitleRes) {

		appsTitle = appsTitleRes;
		usersTitle = usersTitleRes;
		this.users.clear();
		this.users.addAll(users);
		// Sorts the list passed in, in place, before copying it.
		Collections.sort(apps, AdapterPresenter.AB_APP_COMPARATOR);
		this.apps.clear();
		this.apps.addAll(apps);

		appsHeaderPosition = containsApps() ? 0 : -1;
		// With no apps and no users this leaves the users header at 0 while getItemCount is 0, so
		// no position reaches it.
		usersHeaderPosition = containsApps() ? apps.size() + 1 : 0;
	}

	@Override
	public Object getItem(int position) {
		switch (getItemViewType(position)) {
			case USERS_HEADER_TYPE:
				return usersTitle;
			case APPS_HEADER_TYPE:
				return appsTitle;
			case USER_VIEW_TYPE:
				return getUserData(position);
			case APP_VIEW_TYPE:
				return getAppData(position);
		}
		Timber.d("Unknown view type at adapter position " + position + ", view type is " + getItemViewType(position));
		return Collections.emptyList();
	}

	@Override
	public int getItemCount() {
		return (containsApps() ? 1 : 0) + (containsUsers() ? 1 : 0) + users.size() + apps.size();
	}

	@Override
	public int getItemViewType(int position) {
		if (position == appsHeaderPosition) {
			return APPS_HEADER_TYPE;
		}
		else if (position == usersHeaderPosition) {
			return USERS_HEADER_TYPE;
		}
		else {
			// Positions before the users header that are not the apps header are apps; this also
			// covers apps with no users, where the users header lies past the end.
			return position > usersHeaderPosition ? USER_VIEW_TYPE : APP_VIEW_TYPE;
		}
	}

	@Override
	public boolean same(int position, AdapterPresenter other, int otherPosition) {
		// A match needs equal view types: headers compare title ids, users emails, apps ids; any
		// other presenter class never matches.
		if (other instanceof CrmAdapterPresenter) {
			CrmAdapterPresenter otherPresenter       = (CrmAdapterPresenter) other;
			int                 myItemViewType  = getItemViewType(position);
			final int        theirItemViewType = other.getItemViewType(otherPosition);
			if (myItemViewType == theirItemViewType) {
				switch (myItemViewType) {
					case APPS_HEADER_TYPE:
					case USERS_HEADER_TYPE:
						final Object item = getItem(position);
						return item.equals(other.getItem(otherPosition));
					case USER_VIEW_TYPE:
						return getUserData(position).getUserEmail().equals(otherPresenter.getUserData(otherPosition).getUserEmail());
					case APP_VIEW_TYPE:
						return getAppData(position).getId().equals(otherPresenter.getAppData(otherPosition).getId());
				}
			}
		}
		return false;
	}

}
