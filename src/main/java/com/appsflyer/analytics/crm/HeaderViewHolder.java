/*
 * Holds a section header row: setTitle takes a string resource id, which CrmAdapter gets as an
 * Integer from the presenter, and shows it in the header_title view.
 */
package com.appsflyer.analytics.crm;

import android.support.annotation.StringRes;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.appsflyer.analytics.R;

public class HeaderViewHolder extends RecyclerView.ViewHolder {

     private TextView title;

     public HeaderViewHolder(View itemView) {
          super(itemView);
          title = itemView.findViewById(R.id.header_title);
     }

     public void setTitle(@StringRes int titleRes) {
          title.setText(titleRes);
     }
}
