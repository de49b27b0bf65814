/*
 * Shows an app icon in a Fresco drawee view. setAppIcon derives a density-tagged variant of the
 * icon URL and asks Fresco to show whichever of that variant and the plain URL is available first.
 * An empty or pending icon URL shows a bundled drawable instead.
 */
package com.appsflyer.analytics.util.views;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.appsflyer.analytics.R;
import com.facebook.common.util.UriUtil;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;

public class AppIcoView extends SimpleDraweeView {

  private static final String PENDING_URL = "https://hq.analytics.example/static/images/pending.png";
  /**
   * Points at the bundled pending drawable through Fresco's local-resource scheme, so the
   * placeholder loads through the same pipeline as remote icons.
   */
  private static final Uri PLACEHOLDER = new Uri.Builder().scheme(UriUtil.LOCAL_RESOURCE_SCHEME)
      .path(String.valueOf(R.drawable.pending))
      .build();

  public AppIcoView(Context context, GenericDraweeHierarchy hierarchy) {
    super(context, hierarchy);
  }

  public AppIcoView(Context context) {
    super(context);
  }

  public AppIcoView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  // Inserts a density bucket before the extension, e.g. icon.png -> icon.240.png
  private String getImageUrl(@android.support.annotation.NonNull String url) {
    // Densities below 3 pick the .160. variant, e.g. 2.0 gives icon.160.png; the url must contain
    // a dot, since lastIndexOf returns -1 otherwise and substring then throws.
    final float density = getResources().getDisplayMetrics().density;
    final int index = url.lastIndexOf(".");
    return url.substring(0, index) + (density < 3 ? ".160." : ".240.") + url.substring(index + 1);
  }

  public void setAppIcon(String appIcon) {
    if (!TextUtils.isEmpty(appIcon) && !PENDING_URL.equals(appIcon)) {
      final ImageRequest[] requests = new ImageRequest[] {
          ImageRequest.fromUri(getImageUrl(appIcon)), ImageRequest.fromUri(appIcon)
      };
      // setOldController lets Fresco reuse the current controller instead of building a new one on
      // each rebind.
      final DraweeController controller = Fresco.newDraweeControllerBuilder()
          .setFirstAvailableImageRequests(requests)
          .setOldController(getController()).build();
      setController(controller);
    } else {
      setImageURI(PLACEHOLDER);
    }
  }
}
