/*
 * Placeholder panel for empty or failed screens. Construction inflates an image, title, text and
 * button into this view and caches those children and two click listeners. Each show method then
 * refills the image, title and text through fillContent, and either shows the button wired to one
 * help page or hides it. The show methods are independent and may be called repeatedly to switch
 * states on the same instance.
 */
package com.appsflyer.analytics.util.views;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.appsflyer.analytics.R;
import com.appsflyer.android.authenticator.customtabs.CustomTabActivityHelper;

public class EmptyView extends LinearLayout {

  static final String ADD_APP_DOC = "https://support.analytics.example/hc/en-us/articles/207377436-Adding-a-New-Application-to-the-Dashboard";
  static final String ALERTS_DOC = "https://support.analytics.example/hc/en-us/articles/115003765846-Live-Alerts";

  private View button;
  private TextView contentMain;
  private ImageView image;
  private TextView title;

  /**
   * Built once in init and swapped onto the shared button, so switching states does not allocate
   * new listeners.
   */
  private View.OnClickListener addAppDocListener;
  private View.OnClickListener addAlertDocListener;

  public EmptyView(Context context) {
    super(context);
    init(context);
  }

  public EmptyView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  /**
   * Shared by every show method; scaleType is passed in because the apps state crops its art while
   * the others fit it inside.
   */
  private void fillContent(@StringRes int titleText, @StringRes int content,
      @DrawableRes int imageRes, ImageView.ScaleType scaleType) {
    image.setImageResource(imageRes);
    image.setScaleType(scaleType);
    title.setText(titleText);
    contentMain.setText(content);
  }

  private void init(Context context) {
    // The background is set in code on every construction path, so it overrides any background
    // given through XML attributes.
    setBackground(ContextCompat.getDrawable(context, R.drawable.empty_bg));

    // Inflating with this as root attaches the layout's views directly, so the findViewById calls
    // below can locate them and must run after this line.
    LinearLayout.inflate(context, R.layout.view_empty, this);
    setOrientation(LinearLayout.VERTICAL);
    title = findViewById(R.id.empty_title);
    contentMain = findViewById(R.id.empty_content);
    button = findViewById(R.id.empty_button);
    image = findViewById(R.id.empty_image);

    addAppDocListener = v -> CustomTabActivityHelper.openCustomTab(v.getContext(), Uri.parse(ADD_APP_DOC));

    addAlertDocListener = v -> CustomTabActivityHelper.openCustomTab(v.getContext(),
        Uri.parse(ALERTS_DOC));
  }

  public void showEmptyAlerts() {
    fillContent(R.string.error_alerts_empty_title, R.string.error_alerts_empty_text,
        R.drawable.empty_alerts, ImageView.ScaleType.CENTER_INSIDE);
    // The listener is set before showing because the button is shared; a state that hides it
    // leaves the old listener attached but not clickable.
    button.setOnClickListener(addAlertDocListener);
    button.setVisibility(VISIBLE);
  }

  public void showEmptyAlertsOk() {
    fillContent(R.string.error_alerts_empty_title_ok, R.string.error_alerts_empty_text_ok,
        R.drawable.empty_alerts, ImageView.ScaleType.CENTER_INSIDE);
    button.setVisibility(GONE);
  }

  public void showEmptyApps() {
    fillContent(R.string.error_apps_empty_title, R.string.error_apps_empty_text,
        R.drawable.empty_empty, ImageView.ScaleType.CENTER_CROP);
    button.setOnClickListener(addAppDocListener);
    button.setVisibility(VISIBLE);
  }

  public void showEmptyCrmScreen() {
    fillContent(R.string.init_crm_search_title, R.string.init_crm_search_txt,
        R.drawable.search_away, ImageView.ScaleType.CENTER_INSIDE);
    button.setVisibility(View.GONE);
  }

  public void showEmptyPartner() {
    fillContent(R.string.error_view_partner_title, R.string.error_view_partner_text,
        R.drawable.empty_partner_empty, ImageView.ScaleType.CENTER_INSIDE);
    button.setVisibility(GONE);
  }

  public void showEmptySearchScreen() {
    fillContent(R.string.error_view_empty_search_title, R.string.error_view_empty_search_txt,
        R.drawable.empty_no_search_results, ImageView.ScaleType.CENTER_INSIDE);
    button.setVisibility(GONE);
  }

  public void showError() {
    fillContent(R.string.error_view_title, R.string.error_view_text, R.drawable.empty_error,
        ImageView.ScaleType.CENTER_INSIDE);
    button.setVisibility(GONE);
  }
}
