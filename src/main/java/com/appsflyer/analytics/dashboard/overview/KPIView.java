/*
 * Shows one topic as a dashboard tab: its name, formatted value, and change against the previous
 * period with a trend arrow. Only the (Context, ServerTopic) constructor calls init, which injects
 * the formatters, inflates the layout, finds the child views and loads colors. Views made by the
 * other constructors have none of these, so setValue, setDelta and setSelected need the topic
 * constructor. setSelected swaps the arrow colors that setDelta reads later, and ObjectAnimators
 * drive the delta text and color through custom Properties.
 */
package com.appsflyer.analytics.dashboard.overview;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.Property;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.appsflyer.analytics.AppsFlyerApplication;
import com.appsflyer.analytics.R;
import com.appsflyer.analytics.dashboard.DaggerSimpleComponent;
import com.appsflyer.analytics.dashboard.SimpleComponent;
import com.appsflyer.analytics.dashboard.utils.NumberFormatter;
import com.appsflyer.analytics.dashboard.utils.StringProvider;
import com.appsflyer.analytics.data.model.metrics.ServerTopic;

import javax.inject.Inject;

public class KPIView extends FrameLayout {

  private static final long ANIM_DURATION = 600L;
  private static final ArgbEvaluator ARGB_EVALUATOR = new ArgbEvaluator();
  private static final Interpolator INTERPOLATOR = new AccelerateInterpolator();
  /**
   * Lets ObjectAnimator read and write a TextView's text color as an int.
   */
  private static final Property<TextView, Integer> TV_COLOR_PROPERTY =
      new Property<TextView, Integer>(int.class, "textColor") {
        @Override
        public Integer get(TextView object) {
          return object.getCurrentTextColor();
        }

        @Override
        public void set(TextView object, Integer value) {
          object.setTextColor(value);
        }
      };
  int activeBgColor;
  int activeTextColor;
  private Delta delta;
  int downArrowColor;
  private int greenColor;
  private int greyColor;
  @Inject
  NumberFormatter numberFormatter;
  int inactiveBgColor;
  int inactiveTextColor;
  private ImageView ivArrow;
  private int redColor;
  private View rootContainer;
  private SimpleComponent simpleComponent;
  @Inject
  StringProvider stringProvider;
  private TextView tvDelta;
  private TextView tvName;
  private TextView tvValue;
  /**
   * An instance field rather than static because it uses the injected numberFormatter. The
   * animator's start value is parsed from the current text, and each frame writes the formatted
   * percent back.
   */
  private final Property<TextView, Integer> TV_PERCENT_PROPERTY =
      new Property<TextView, Integer>(int.class, "text") {
        @Override
        public Integer get(TextView object) {
          return numberFormatter.fromPercentStr(object.getText().toString());
        }

        @Override
        public void set(TextView object, Integer value) {
          object.setText(numberFormatter.toPercentStr(value));
        }
      };
  int upArrowColor;
  private ServerTopic topic;

  public KPIView(final Context context, ServerTopic topic) {
    super(context);
    this.topic = topic;
    init(context);
  }

  public KPIView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public KPIView(Context context) {
    super(context);
  }

  private void animateText(TextView view, int value) {
    // With a single target value, the start is read through the property's get, so the count runs
    // from the number already on screen.
    ObjectAnimator animator = ObjectAnimator.ofInt(view, TV_PERCENT_PROPERTY, value);
    animator.setDuration(ANIM_DURATION);
    animator.setInterpolator(INTERPOLATOR);
    animator.start();
  }

  private void animateTextColor(TextView view, int to) {
    ObjectAnimator animator = ObjectAnimator.ofInt(view, TV_COLOR_PROPERTY, to);
    animator.setDuration(ANIM_DURATION);
    // ArgbEvaluator blends each color channel; plain int interpolation would pass through
    // unrelated colors.
    animator.setEvaluator(ARGB_EVALUATOR);
    animator.setInterpolator(INTERPOLATOR);
    animator.start();
  }

  private void init(Context context) {
    simpleComponent =
        DaggerSimpleComponent.builder()
            .appComponent(((AppsFlyerApplication) context.getApplicationContext()).getAppComponent())
            .build();
    // Must run before the stringProvider use below and before any setValue or setDelta, which use
    // numberFormatter.
    simpleComponent.inject(this);

    inflate(context, R.layout.view_kpi, this);

    rootContainer = findViewById(R.id.root_container);
    tvName = findViewById(R.id.tab_name);
    tvValue = findViewById(R.id.tab_value);
    ivArrow = findViewById(R.id.tab_arrow);
    tvDelta = findViewById(R.id.tab_delta);

    redColor = ContextCompat.getColor(context, R.color.trend_down);
    greyColor = ContextCompat.getColor(context, R.color.trend_middle);
    greenColor = ContextCompat.getColor(context, R.color.trend_up);
    // The arrow colors start in the selected palette until setSelected(false) turns them grey.
    upArrowColor = greenColor;
    downArrowColor = redColor;
    activeTextColor = ContextCompat.getColor(context, android.R.color.black);
    inactiveTextColor = ContextCompat.getColor(context, R.color.text_color);
    activeBgColor = ContextCompat.getColor(context, R.color.white);
    inactiveBgColor = ContextCompat.getColor(context, R.color.background);

    tvName.setText(getResources().getString(stringProvider.getLabelFor(topic)));
  }

  public Delta getDelta() {
    return delta;
  }

  public CharSequence getName() {
    return tvName.getText();
  }

  public CharSequence getValue() {
    return tvValue.getText();
  }

  @Override protected void onDetachedFromWindow() {
    // Drops the component reference once the view leaves the window.
    simpleComponent = null;
    super.onDetachedFromWindow();
  }

  void setDelta(Delta delta) {
    this.delta = delta;

    TREND trend = TREND.getTrend(delta);
    int color;
    int visibility = View.VISIBLE;

    // Any trend other than UP or NO, such as a fall, uses downArrowColor.
    switch (trend) {
      case UP:
        color = upArrowColor;
        break;
      case NO:
        color = greyColor;
        // With no trend, the arrow is hidden and the delta text turns grey.
        visibility = View.GONE;
        break;
      default:
        color = downArrowColor;
    }

    if (delta.isValid()) {
      // The cast truncates before abs, e.g. -12.7 becomes -12 and shows as 12; the sign shows only
      // through the arrow.
      int deltaNum = Math.abs((int) delta.getDeltaNum());
      animateText(tvDelta, deltaNum);
    } else {
      // An invalid delta sets the placeholder text at once, with no animation, though the color
      // below still animates.
      tvDelta.setText(numberFormatter.toInvalidNumberStr());
    }

    animateTextColor(tvDelta, color);

    ivArrow.setVisibility(visibility);
    // The arrow flips through rotationX to the trend's angle over the same duration as the text.
    ivArrow.animate().rotationX(trend.getDegree()).setDuration(ANIM_DURATION);
    ivArrow.setColorFilter(color);
  }

  @Override public void setSelected(boolean selected) {
    super.setSelected(selected);

    int rootBgColor, textColor;

    // Arrow colors change only for the next setDelta; this method recolors just the background and
    // value text.
    if (selected) {
      rootBgColor = activeBgColor;
      downArrowColor = redColor;
      upArrowColor = greenColor;
      textColor = activeTextColor;
    } else {
      rootBgColor = inactiveBgColor;
      downArrowColor = greyColor;
      upArrowColor = greyColor;
      textColor = inactiveTextColor;
    }

    rootContainer.setBackgroundColor(rootBgColor);
    tvValue.setTextColor(textColor);
  }

  void setValue(float value, String currency) {
    // Formatting depends on the topic and currency, so topic must have been set by the topic
    // constructor.
    String valueKpiString = numberFormatter.toKpiString(value, topic, currency);
    tvValue.setText(valueKpiString);
  }
}
