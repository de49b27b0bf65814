/*
 * Shows a sectioned list of apps, and optionally users, in a RecyclerView, with a header row
 * before each section. AppsAdapterPresenter holds the lists and turns each adapter position into a
 * view type and a list index. The adapter uses the view type to inflate one of three row layouts
 * and to bind the matching app, user or header title. App row clicks go to onItemClick. User row
 * clicks first open a confirmation dialog, and Yes passes the row's email to onItemClick.
 * setOnItemClick must be called before any row can be clicked.
 */
package com.appsflyer.analytics.apps;

import android.app.AlertDialog;
import android.net.Uri;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.appsflyer.analytics.R;
import com.appsflyer.analytics.apps.filter.Sorting;
import com.appsflyer.analytics.crm.OnItemClick;
import com.appsflyer.analytics.data.ViewAppData;
import com.appsflyer.analytics.data.ViewUserData;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

import javax.inject.Inject;

/**
 * Adapter for the app and user list, which fills rows from the presenter's position mapping.
 */
@Deprecated
class AppsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * A res: scheme URI whose path is the drawable's resource id, so a SimpleDraweeView loads the
     * local pending image the same way it loads a remote icon.
     */
    private static final Uri PLACEHOLDER = new Uri.Builder()
            .scheme("res")
            .path(String.valueOf(R.drawable.pending))
            .build();

    /**
     * Built with RecyclerView.NO_POSITION (-1) as the invalid index, which matches the -1 checks
     * inside the presenter.
     */
    private AppsAdapterPresenter presenter;

    /**
     * Stays null until setOnItemClick is called.
     */
    private OnItemClick onItemClick;

    @Inject
    AppsAdapter() {
        presenter = new AppsAdapterPresenter(RecyclerView.NO_POSITION);
    }

    /**
     * The presenter sorts appData in place and replaces its own list, so appData is already sorted
     * when the diff callback reads it.
     */
    void addApps(final List<ViewAppData> appData, final Sorting sorting) {
        presenter.addApps(appData, sorting);

        // The false argument turns off move detection in DiffUtil.
        DiffUtil.calculateDiff(new DiffUtil.Callback() {
            @Override
            public int getOldListSize() {
                return presenter.getAppSize();
            }

            @Override
            public int getNewListSize() {
                return appData.size();
            }

            @Override
            public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
                // Two rows count as the same item when their ids are equal, so getId must not
                // return null.
                return presenter.getApp(oldItemPosition).getId().equals(appData.get(newItemPosition).getId());
            }

            @Override
            public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                return presenter.getApp(oldItemPosition).equals(appData.get(newItemPosition));
            }
        }, false).dispatchUpdatesTo(this);

        // Rebinds every row, headers included, because header positions depend on where the
        // pending apps start.
        notifyDataSetChanged();
    }

    /**
     * A non-empty user list switches the presenter to the apps-plus-users layout, so every
     * position changes and the whole list is rebound.
     */
    void addUsers(final List<ViewUserData> userData) {
        presenter.addUsers(userData);

        notifyDataSetChanged();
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
        // The holder cast for each case matches the holder that onCreateViewHolder built for the
        // same view type.
        switch (getItemViewType(position)) {
            case AppsAdapterPresenter.APP_VIEW_TYPE:
                AppViewHolder appHolder = (AppViewHolder) holder;
                ViewAppData appData = presenter.getAppData(position);
                appHolder.appName.setText(appData.getAppName());
                appHolder.setAppIcon(appData);
                appHolder.packageName.setText(appData.getPackageName());
                appHolder.setPlatformIcon(appData);
                break;
            case AppsAdapterPresenter.USER_VIEW_TYPE:
                UserViewHolder userHolder = (UserViewHolder) holder;
                ViewUserData userData = presenter.getUserData(position);
                // The user's avatar value is appended to a fixed host prefix to form the full
                // image URI.
                userHolder.userAvatar.setImageURI(Uri.parse("https://hq.example" + userData.getUserAvatar()));
                userHolder.userName.setText(userData.getUserName());
                userHolder.userEmail.setText(userData.getUserEmail());
                break;
            case AppsAdapterPresenter.APPS_HEADER_TYPE:
                HeaderViewHolder appsHeaderViewHolder = (HeaderViewHolder) holder;
                appsHeaderViewHolder.setAppsTitle();
                break;
            case AppsAdapterPresenter.USERS_HEADER_TYPE:
                HeaderViewHolder usersHeaderViewHolder = (HeaderViewHolder) holder;
                usersHeaderViewHolder.setUsersTitle();
                break;
            case AppsAdapterPresenter.AVAILABLE_HEADER_TYPE:
                HeaderViewHolder availableHeaderViewHolder = (HeaderViewHolder) holder;
                availableHeaderViewHolder.setAvailableAppsTitle();
                break;
            case AppsAdapterPresenter.PENDING_HEADER_TYPE:
                HeaderViewHolder pendingHeaderViewHolder = (HeaderViewHolder) holder;
                pendingHeaderViewHolder.setPendingTitle();
                break;
        }
    }

    /**
     * Header types are single bits from 1 << 16 upward, and users have their own type, so every
     * other value gets an app row.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        // All header view types are at or above USERS_HEADER_TYPE
        if (viewType >= AppsAdapterPresenter.USERS_HEADER_TYPE) {
            viewHolder = new HeaderViewHolder(
                    LayoutInflater.from(parent.getContext()).inflate(
                            R.layout.header_list_item,
                            parent,
                            false
                    )
            );
        } else if (viewType == AppsAdapterPresenter.USER_VIEW_TYPE) {
            viewHolder = new UserViewHolder(
                    LayoutInflater.from(parent.getContext()).inflate(
                            R.layout.users_list_item,
                            parent,
                            false
                    )
            );
        } else {
            viewHolder = new AppViewHolder(
                    LayoutInflater.from(parent.getContext()).inflate(
                            R.layout.apps_list_item,
                            parent,
                            false
                    )
            );
        }

        return viewHolder;
    }

    void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    /**
     * An inner class, so its click listener can reach the adapter's presenter and onItemClick.
     */
    private class AppViewHolder extends RecyclerView.ViewHolder {
        View appItem;
        TextView appName;
        SimpleDraweeView appIcon;
        ImageView platform;
        TextView packageName;

        AppViewHolder(View itemView) {
            super(itemView);

            appItem = itemView.findViewById(R.id.app_item);
            appName = itemView.findViewById(R.id.app_name);
            appIcon = itemView.findViewById(R.id.app_icon);
            platform = itemView.findViewById(R.id.platform_icon);
            packageName = itemView.findViewById(R.id.package_name);

            appItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Skips the no-position value of a row pending a data change, and positions
                    // that map to app index -1, such as adapter position 0, the first header.
                    // setOnItemClick must be called before any row is clicked.
                    if (presenter.isItemPositionValid(getAdapterPosition())) {
                        ViewAppData appData = presenter.getAppData(getAdapterPosition());
                        onItemClick.onAppsItemClick(appData);
                    }
                }
            });
        }

        /**
         * Inserts a density tag before the extension: with density 2, "icon.png" becomes
         * "icon.160.png", and with density 3 or more it becomes "icon.240.png". The url must
         * contain a dot; with none, lastIndexOf returns -1 and substring(0, -1) throws.
         */
        private String getImageUrl(String url) {
            float density = itemView.getContext().getResources().getDisplayMetrics().density;

            int dotIndex = url.lastIndexOf(".");
            return url.substring(0, dotIndex)
                    + (density < 3 ? ".160." : ".240.")
                    + url.substring(dotIndex + 1);
        }

        /**
         * Apps without an icon get the local pending drawable.
         */
        void setAppIcon(ViewAppData appData) {
            if (appData.isAppIconExist()) {
                appIcon.setImageURI(Uri.parse(getImageUrl(appData.getAppIconUrl())));
            } else {
                appIcon.setImageURI(PLACEHOLDER);
            }
        }

        /**
         * Every case sets visibility, including GONE in the default case, so a recycled row never
         * keeps the previous app's platform icon.
         */
        void setPlatformIcon(ViewAppData appData) {
            switch (appData.getPlatform()) {
                case ANDROID:
                    platform.setVisibility(View.VISIBLE);
                    platform.setImageResource(R.drawable.ic_android_icon);
                    break;
                case IOS:
                    platform.setVisibility(View.VISIBLE);
                    platform.setImageResource(R.drawable.ic_apple_icon);
                    break;
                case WEB:
                    platform.setVisibility(View.VISIBLE);
                    platform.setImageResource(R.drawable.ic_chrome);
                    break;
                case WINDOWS:
                    platform.setVisibility(View.VISIBLE);
                    platform.setImageResource(R.drawable.ic_windows);
                    break;
                default:
                    platform.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Static because it only sets a title string and needs no adapter state.
     */
    private static class HeaderViewHolder extends RecyclerView.ViewHolder {
        TextView title;

        HeaderViewHolder(View itemView) {
            super(itemView);

            title = itemView.findViewById(R.id.header_title);
        }

        void setAppsTitle() {
            title.setText(R.string.crm_title_apps);
        }

        void setUsersTitle() {
            title.setText(R.string.crm_title_users);
        }

        void setAvailableAppsTitle() {
            title.setText(R.string.apps_title_available);
        }

        void setPendingTitle() {
            title.setText(R.string.apps_title_pending);
        }
    }

    /**
     * A click opens a dialog whose message adds the user's name. Yes passes the email text
     * currently shown in the row to onUserItemClick, and No cancels the dialog.
     */
    private class UserViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView userAvatar;
        TextView userName;
        TextView userEmail;

        UserViewHolder(View itemView) {
            super(itemView);

            userAvatar = itemView.findViewById(R.id.user_avatar);
            userName = itemView.findViewById(R.id.user_name);
            userEmail = itemView.findViewById(R.id.user_mail);

            View userItem = itemView.findViewById(R.id.user_item);
            userItem.setOnClickListener(v -> new AlertDialog.Builder(userItem.getContext())
                    .setTitle(R.string.apps_impersonate_title)
                    .setMessage(userItem.getContext().getResources().getString(R.string.apps_impersonate_txt)
                            + "\n"
                            + userName.getText().toString())
                    .setPositiveButton(android.R.string.yes, (dialog, which) ->
                            onItemClick.onUserItemClick(userEmail.getText().toString()))
                    .setNegativeButton(android.R.string.no, (dialog, which) -> dialog.cancel())
                    .show());
        }
    }
}
