/*
 * Lays out one KPIView tab per dashboard topic in a horizontally scrolling LinearLayout built in
 * code. kpisMap maps each topic to its view, visibleKPIList holds the shown topics, and
 * kpisLabelsMap keeps display names. currentSelection tracks the chosen topic: clicks set it and
 * notify the listener, setShowedKpi moves it to the first visible topic when it gets hidden, and
 * selectKpi updates each view's selected state. The layout also fills share content from the
 * selected tab and scrolls back to that tab on every measure.
 */
package com.appsflyer.analytics.dashboard.overview;

import android.animation.LayoutTransition;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.appsflyer.analytics.R;
import com.appsflyer.analytics.dashboard.ShareView;
import com.appsflyer.analytics.data.model.metrics.ServerTopic;

import timber.log.Timber;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class KpisLayout extends HorizontalScrollView implements ShareView.ContentModel.ShareMutator {

  /**
   * An EnumSet iterates in enum declaration order, so tabs appear in that order whatever the
   * argument order.
   */
  public static final Set<ServerTopic> DASHBOARD_TOPICS = EnumSet
      .of(ServerTopic.INSTALLS, ServerTopic.COST, ServerTopic.REVENUE,
          ServerTopic.CLICKS, ServerTopic.IMPRESSIONS, ServerTopic.SESSIONS, ServerTopic.LOYALS,
          ServerTopic.UNINSTALLS);
  private ServerTopic currentSelection;
  /**
   * A no-op default lets setShowedKpi notify a listener without null checks.
   */
  private KPIListener listener = new BaseKpiListener();
  private Map<ServerTopic, KPIView> kpisMap;
  private List<ServerTopic> visibleKPIList;
  private Map<ServerTopic, String> kpisLabelsMap;

  public KpisLayout(Context context) {
    super(context);
    viewInit(context, null);
  }

  public KpisLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    viewInit(context, attrs);
  }

  private void viewInit(Context context, AttributeSet attrs) {
    // The same attributes are applied to the inner row as to this scroll view.
    LinearLayout layout = new LinearLayout(context, attrs);

    layout.setOrientation(LinearLayout.HORIZONTAL);
    layout.setId(generateViewId());

    layout.setDividerDrawable(ContextCompat.getDrawable(context, R.drawable.layout_divider));
    layout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);

    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT);
    layout.setLayoutParams(params);
    LayoutTransition layoutTransition = new LayoutTransition();
    // CHANGING animates the remaining tabs when one changes size or visibility.
    layoutTransition.enableTransitionType(LayoutTransition.CHANGING);
    layout.setLayoutTransition(layoutTransition);

    addView(layout);

    currentSelection = ServerTopic.defaultSelected();
    kpisMap = new EnumMap<>(ServerTopic.class);
    visibleKPIList = new ArrayList<>(DASHBOARD_TOPICS.size());
    kpisLabelsMap = new EnumMap<>(ServerTopic.class);

    for (final ServerTopic topic : DASHBOARD_TOPICS) {
      KPIView kpiView = new KPIView(getContext(), topic);
      kpiView.setLayoutParams(
          new ViewGroup.LayoutParams(
              ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
      kpisMap.put(topic, kpiView);
      visibleKPIList.add(topic);
      // Read after KPIView's init has set the name text, so each label is the tab's display name.
      kpisLabelsMap.put(topic, kpiView.getName().toString());
      layout.addView(kpiView);
    }
  }

  Collection<String> getShowedKpi() {
    Set<String> labels = new HashSet<>();
    // Returns an empty set when every tab is shown, e.g. 8 visible of 8 gives no labels, while 3
    // of 8 gives those three names.
    if (visibleKPIList.size() != kpisMap.keySet().size()) {
      for (ServerTopic topic : visibleKPIList) {
        labels.add(kpisLabelsMap.get(topic));
      }
    }
    return labels;
  }

  @Override public void mutateShare(ShareView.ContentModel.Builder builder) {
    // Requires currentSelection to have a view in kpisMap.
    builder
        .setTopic(currentSelection)
        .setValue(kpisMap.get(currentSelection).getValue().toString())
        .setDelta(kpisMap.get(currentSelection).getDelta());
  }

  @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    // Scrolls the selected tab into view after each measure, so layout changes don't leave it off
    // screen.
    smoothScrollTo((int) kpisMap.get(currentSelection).getX(),
        (int) kpisMap.get(currentSelection).getY());
  }

  void selectKpi(ServerTopic selected) {
    currentSelection = selected;
    for (ServerTopic key : kpisMap.keySet()) {
      // Marks exactly one tab selected; this does not call the listener.
      kpisMap.get(key).setSelected(key == selected);
    }
  }

  void setKPIListener(final KPIListener listener) {
    // Null restores the no-op listener and removes every tab's click handler.
    if (listener == null) {
      this.listener = new BaseKpiListener();
      for (ServerTopic topic : kpisMap.keySet()) {
        kpisMap.get(topic).setOnClickListener(null);
      }
    } else {
      this.listener = listener;
      for (final ServerTopic topic : kpisMap.keySet()) {
        // A click updates currentSelection and notifies the listener, but leaves the views'
        // selected state to the caller.
        kpisMap.get(topic).setOnClickListener(view -> {
          currentSelection = topic;
          listener.onKpiSelected(topic);
          smoothScrollTo((int) view.getX(), (int) view.getY());
        });
      }
    }
  }

  void setShowedKpi(Collection<ServerTopic> topics) {
    // An empty collection means all tabs; it is filled in place, so the caller must pass a mutable
    // collection.
    if (topics.isEmpty()) {
      topics.addAll(kpisMap.keySet());
    }
    visibleKPIList.clear();

    // Walks DASHBOARD_TOPICS to keep the tab order; topics outside that set are ignored.
    for (ServerTopic topic : DASHBOARD_TOPICS) {
      int visibility = VISIBLE;
      if (topics.contains(topic)) {
        visibleKPIList.add(topic);
      } else {
        visibility = GONE;
      }
      kpisMap.get(topic).setVisibility(visibility);
    }
    // If the selection was hidden, the first visible topic becomes current and the listener hears
    // of it, e.g. visible [X, Y] selects X. If nothing is visible, the selection stays.
    if (!visibleKPIList.contains(currentSelection) && !visibleKPIList.isEmpty()) {
      currentSelection = visibleKPIList.get(0);
      listener.onKpiSelected(currentSelection);
    }
  }

  void showKpiDelta(final ServerTopic topic, Delta delta) {
    // Topics without a tab are logged and otherwise ignored.
    if (kpisMap.containsKey(topic)) {
      kpisMap.get(topic).setDelta(delta);
    } else {
      Timber.d("KpisLayout showKpiDelta: unknown for view kpi " + topic);
    }
  }

  void showKpiValue(final ServerTopic topic, float value, String currency) {
    if (kpisMap.containsKey(topic)) {
      kpisMap.get(topic).setValue(value, currency);
    } else {
      Timber.d("KpisLayout setKpiValue: unknown for view kpi " + topic);
    }
  }

  private class BaseKpiListener implements KPIListener {

    BaseKpiListener() {
    }

    @Override
    public void onKpiSelected(ServerTopic topic) {
      // nop
    }
  }

  interface KPIListener {
    void onKpiSelected(ServerTopic topic);
  }
}
