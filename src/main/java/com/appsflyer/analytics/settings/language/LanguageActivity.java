/*
 * Shows the language settings screen with three rows (English, Chinese, Japanese), each with a
 * flag, a name and a check mark. onCreate fills the rows and attaches click listeners, injects
 * Preferences through a LanguageComponent, then marks the row matching the stored language.
 * Tapping a row moves the check mark, saves that row's language code, calls updateResources and
 * starts SplashActivity. SplashActivity's flags clear the current task, so this screen does not
 * stay on the back stack.
 */
package com.appsflyer.analytics.settings.language;

import android.os.Bundle;
import android.support.v4.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.appsflyer.analytics.AppsFlyerApplication;
import com.appsflyer.analytics.R;
import com.appsflyer.analytics.data.source.Preferences;
import com.appsflyer.analytics.splash.SplashActivity;
import com.appsflyer.analytics.tracker.AmplitudeActivity;

import java.util.Locale;

import javax.inject.Inject;

public class LanguageActivity extends AmplitudeActivity {

  @Inject Preferences preferences;

  private LanguageComponent component;

  /**
   * Does not inflate anything; it looks up an already laid-out row by layoutId and fills its flag
   * and name. Returns the row, which receives clicks, paired with its check-mark image. lineState
   * must be a View visibility constant and is applied to the row's delimiter.
   */
  private Pair<View, ImageView> inflateLanguageView(
      int layoutId, int flag, int itemName, int lineState) {
    View languageItem = findViewById(layoutId);
    TextView languageName = languageItem.findViewById(R.id.item_name);
    ImageView isChecked = languageItem.findViewById(R.id.item_checkbox);
    ImageView imageFlag = languageItem.findViewById(R.id.flag_item);
    imageFlag.setImageResource(flag);
    languageName.setText(itemName);
    languageItem.findViewById(R.id.delimiter).setVisibility(lineState);
    return Pair.create(languageItem, isChecked);
  }

  /**
   * The order is UI, then persistence, then resources, then the restart. The language is saved
   * before SplashActivity starts, so the restarted flow can read it.
   */
  private void setLanguage(
      ImageView checked, ImageView first, ImageView second, String myLanguage) {
    setVisibility(checked, first, second);
    preferences.saveLanguage(myLanguage);
    updateResources(myLanguage);
    SplashActivity.start(getApplication());
  }

  /**
   * The two other marks use INVISIBLE rather than GONE, so they keep their space and the rows do
   * not shift when the selection changes.
   */
  private void setVisibility(ImageView checked, ImageView first, ImageView second) {
    checked.setVisibility(View.VISIBLE);
    first.setVisibility(View.INVISIBLE);
    second.setVisibility(View.INVISIBLE);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.language_layout);

    View backBtn = findViewById(R.id.back_btn);
    findViewById(R.id.header).setBackgroundColor(getResources().getColor(R.color.actionBarColor));

    backBtn.setVisibility(View.VISIBLE);

    backBtn.setOnClickListener(v -> onBackPressed());

    TextView title = findViewById(R.id.filter_title);
    title.setText(R.string.settings_language);

    // English and Chinese keep their delimiter; Japanese passes GONE, which removes its delimiter
    // from layout.
    Pair<View, ImageView> english =
        inflateLanguageView(R.id.english_lan, R.drawable.ic_us_flag, R.string.language_english, View.VISIBLE);

    Pair<View, ImageView> chinese =
        inflateLanguageView(R.id.сhinese_lan, R.drawable.ic_cn_flag, R.string.language_chinese, View.VISIBLE);

    Pair<View, ImageView> japanese =
        inflateLanguageView(R.id.japanese_lan, R.drawable.ic_jp_flag, R.string.language_japanese, View.GONE);

    // Each listener passes its own check mark first and the other two after, together with its
    // Locale language code ("en", "zh" or "ja").
    english.first.setOnClickListener(
        v ->
            setLanguage(
                english.second,
                chinese.second,
                japanese.second,
                Locale.ENGLISH.getLanguage()));

    chinese.first.setOnClickListener(
        v ->
            setLanguage(
                chinese.second,
                english.second,
                japanese.second,
                Locale.CHINESE.getLanguage()));

    japanese.first.setOnClickListener(
        v ->
            setLanguage(
                japanese.second,
                english.second,
                chinese.second,
                Locale.JAPANESE.getLanguage()));

    // The cast assumes the Application object is an AppsFlyerApplication; any other class throws
    // ClassCastException here.
    component =
        DaggerLanguageComponent.builder()
            .appComponent(((AppsFlyerApplication) getApplication()).getAppComponent())
            .build();

    // Must run before the language check below, which reads preferences; the click listeners only
    // touch preferences later, on a tap.
    component.inject(this);

    // The device's default language code is passed as the argument to getLanguage. Only "zh" and
    // "ja" get their own branch; any other result, such as "fr", marks English.
    if (Locale.CHINESE
        .getLanguage()
        .equals(preferences.getLanguage(Locale.getDefault().getLanguage()))) {
      setVisibility(chinese.second, japanese.second, english.second);
    } else if (Locale.JAPANESE
        .getLanguage()
        .equals(preferences.getLanguage(Locale.getDefault().getLanguage()))) {
      setVisibility(japanese.second, chinese.second, english.second);
    } else {
      setVisibility(english.second, chinese.second, japanese.second);
    }
  }

  @Override
  protected void onDestroy() {
    // Drops the component reference when the activity is destroyed.
    component = null;
    super.onDestroy();
  }
}
