/*
 * Image view tinted white when reset and with the filter_selected colour when a filter is active;
 * init caches both colours and starts in the reset state.
 */
package com.appsflyer.analytics.util.views;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.appsflyer.analytics.R;

public class FilterImageView extends AppCompatImageView {

  private int colorFiltered;
  private int colorReset;

  public FilterImageView(Context context) {
    super(context);
    init(context);
  }

  public FilterImageView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  private void init(Context context) {
    colorFiltered = ContextCompat.getColor(context, R.color.filter_selected);
    colorReset = ContextCompat.getColor(context, R.color.white);
    // Must follow the two colour reads, since setReset uses those fields and would otherwise apply
    // 0.
    setReset(true);
  }

  public void setReset(boolean isReset) {
    setColorFilter(isReset ? colorReset : colorFiltered);
  }
}
