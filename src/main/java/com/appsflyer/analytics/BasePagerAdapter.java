/*
 * Base pager adapter whose page objects are the page Views themselves. Removal casts the object to
 * a View and identity comparison matches it, so subclasses' instantiateItem must return the View
 * it added.
 */
package com.appsflyer.analytics;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

public abstract class BasePagerAdapter extends PagerAdapter {

	@Override
	public void destroyItem(final ViewGroup container, final int position, final Object o) {
		container.removeView((View)o);
	}

	@Override
	public boolean isViewFromObject(final View view, final Object o) {
		return view == o;
	}
}
