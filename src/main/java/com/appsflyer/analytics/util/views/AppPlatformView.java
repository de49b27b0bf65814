/*
 * Image view that shows a platform's logo. setPlatformIcon records the platform, then shows the
 * matching drawable for Android, iOS, web or Windows and hides the view for any other value.
 * getPlatform reports the last platform set, DEFAULT before any call.
 */
package com.appsflyer.analytics.util.views;

import android.content.Context;
import android.graphics.PorterDuff;
import android.support.annotation.ColorInt;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;

import com.appsflyer.analytics.R;
import com.appsflyer.analytics.apps.filter.Platform;

public class AppPlatformView extends AppCompatImageView {

  private Platform platform = Platform.DEFAULT;

  public AppPlatformView(Context context) {
    this(context, null);
  }

  public AppPlatformView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public Platform getPlatform() {
    return platform;
  }

  /**
   * SRC_IN keeps the icon's shape and replaces its pixels with the given color, tinting the logo.
   */
  public void setColor(@ColorInt int color) {
    setColorFilter(color, PorterDuff.Mode.SRC_IN);
  }

  public void setPlatformIcon(Platform platform) {
    this.platform = platform;
    // A null platform throws here, since switching on a null enum fails.
    switch (platform) {
      case ANDROID:
        setVisibility(View.VISIBLE);
        setImageResource(R.drawable.ic_android_icon);
        break;
      case IOS:
        setVisibility(View.VISIBLE);
        setImageResource(R.drawable.ic_apple_icon);
        break;
      case WEB:
        setVisibility(View.VISIBLE);
        setImageResource(R.drawable.ic_chrome);
        break;
      case WINDOWS:
        setVisibility(View.VISIBLE);
        setImageResource(R.drawable.ic_windows);
        break;
      default:
        setVisibility(View.GONE);
    }
  }
}
