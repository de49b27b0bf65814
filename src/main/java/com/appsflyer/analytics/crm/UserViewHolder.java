/*
 * Binds one user row: setUser fills the name and email text views. It also loads the avatar from a
 * URI built by prefixing a fixed dashboard base address to the user's avatar path.
 */
package com.appsflyer.analytics.crm;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.appsflyer.analytics.R;
import com.appsflyer.analytics.data.ViewUserData;
import com.facebook.drawee.view.SimpleDraweeView;

class UserViewHolder
		extends RecyclerView.ViewHolder {

	private SimpleDraweeView userAvatar;
	private TextView         userName;
	private TextView         userEmail;

	UserViewHolder(View itemView) {
		super(itemView);
		userAvatar = itemView.findViewById(R.id.user_avatar);
		userName = itemView.findViewById(R.id.user_name);
		userEmail = itemView.findViewById(R.id.user_mail);
	}

	/**
	 * Reads the text view back rather than a stored field, so it returns whatever setUser last
	 * displayed; the adapter's dialog calls it at click time.
	 */
	String getUserEmail() {
		return userEmail.getText().toString();
	}

	String getUserName() {
		return userName.getText().toString();
	}

	public void setUser(ViewUserData user) {
		userAvatar.setImageURI(Uri.parse("https://dashboard.example" + user.getUserAvatar()));
		userName.setText(user.getUserName());
		userEmail.setText(user.getUserEmail());
	}
}
