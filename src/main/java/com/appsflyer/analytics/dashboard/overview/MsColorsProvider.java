/*
 * Maps chart labels to colors for stacked bars. A fixed table ties known media-source keys to
 * colors, and getStackColors looks up each label by case-insensitive prefix. Labels with no match
 * take colors from a five-color fallback set in turn, and the cycle restarts once all five are
 * used. The CVR color is one fixed value. All tables are built once per instance and only read
 * afterwards.
 */
package com.appsflyer.analytics.dashboard.overview;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.Set;

import javax.inject.Inject;

class MsColorsProvider implements RgbColorsProvider {
  /**
   * Must be declared before colorMapping, randomColors and cvrColor, because field initializers
   * run in textual order and those initializers call helper.rgb.
   */
  private final StringToHex helper = new StringToHex();
  /**
   * Keys differ in case and several share a color; putting the same key twice keeps the later
   * value.
   */
  private final HashMap<String, Integer> colorMapping = new HashMap<String, Integer>() {{
    put("facebook", helper.rgb("#4766ad"));
    put("Facebook Ads", helper.rgb("#4766ad"));
    put("twitter", helper.rgb("#55acee"));
    put("others", helper.rgb("#BF0E83"));
    put("adxmi_int", helper.rgb("#e73428"));
    put("applift_int", helper.rgb("#f16b2b"));
    put("avazu_int", helper.rgb("#d81e3e"));
    put("avazumobiledsp_int", helper.rgb("#d81e3e"));
    put("cheetahmobile_int", helper.rgb("#ed6424"));
    put("clicksmob_int", helper.rgb("#f14325"));
    put("dauup_int", helper.rgb("#eb2427"));
    put("dauupnw_int", helper.rgb("#eb2427"));
    put("fiksu_int", helper.rgb("#f15f22"));
    put("mobpartner_int", helper.rgb("#ea593b"));
    put("mundomedia_int", helper.rgb("#ec1e30"));
    put("mundomedia2_int", helper.rgb("#ec1e30"));
    put("rationalheads_int", helper.rgb("#f25b22"));
    put("mobupps_int", helper.rgb("#981b1e"));
    put("mobuppsadnetwork_int", helper.rgb("#981b1e"));
    put("adcolony_int", helper.rgb("#3c7ec8"));
    put("adflex_int", helper.rgb("#57b1be"));
    put("appflood_int", helper.rgb("#1488c9"));
    put("appia_int", helper.rgb("#22a7d8"));
    put("appier_int", helper.rgb("#15498f"));
    put("facebook_int", helper.rgb("#4766ad"));
    put("applovin_int", helper.rgb("#1384ab"));
    put("sponsorpay_int", helper.rgb("#c2e8fa"));
    put("glispa_int", helper.rgb("#458ece"));
    put("inmobi_int", helper.rgb("#5fb2db"));
    put("lifestreet_int", helper.rgb("#127dc1"));
    put("liftoff_int", helper.rgb("#285e82"));
    put("mobilda_int", helper.rgb("#4fb2e5"));
    put("mobrain_int", helper.rgb("#11afe5"));
    put("chartboosts2s_int", helper.rgb("#6e9530"));
    put("googleadwords_int", helper.rgb("#0ca564"));
    put("googleadwordsoptimizer_int", helper.rgb("#0ca564"));
    put("linefreecoins_int3", helper.rgb("#00cf00"));
    put("motive_int", helper.rgb("#8bc63e"));
    put("nativex_int", helper.rgb("#089b7a"));
    put("startapp_int", helper.rgb("#5cba47"));
    put("propellerads_int", helper.rgb("#d1cd45"));
    put("appdriver_int", helper.rgb("#ff9600"));
    put("appdriverasia_int", helper.rgb("#ff9600"));
    put("appdriverasiapie_int", helper.rgb("#ff9600"));
    put("appnext_int", helper.rgb("#fcaf19"));
    put("heyzap_int", helper.rgb("#f7c11e"));
    put("mail.ru_int", helper.rgb("#fdaa17"));
    put("playhaven_int", helper.rgb("#e3895a"));
    put("aarki_int", helper.rgb("#f4006b"));
    put("blindferret_int", helper.rgb("#e5dbce"));
    put("mobilecore_int", helper.rgb("#5d56a5"));
    put("mobvista_int", helper.rgb("#92298d"));
    put("mobvista2nd_int", helper.rgb("#92298d"));
    put("supersonicads_int", helper.rgb("#ff0000"));
    put("tapjoy_int", helper.rgb("#E42D31"));
    put("taptica_int", helper.rgb("#f0a23c"));
    put("Twitter", helper.rgb("#55acee"));
    put("twitter", helper.rgb("#55acee"));
    put("tyroo.com_int", helper.rgb("#1f3d98"));
    put("unityads_int", helper.rgb("#04BDBF"));
    put("vungle_int", helper.rgb("#0b2034"));
    put("yahoogemini_int", helper.rgb("#3c009d"));
    put("yandex_int", helper.rgb("#ffdb4d"));
    put("yeahmobi_int", helper.rgb("#ffb900"));
    put("snaptchat_int", helper.rgb("#fffe00"));
    put("organic", helper.rgb("#8eda00"));
    put("Organic", helper.rgb("#8eda00"));
    put("Non-Organic", helper.rgb("#008fd3"));
  }};

  /**
   * This is a HashSet, so the fallback order is its iteration order, not the order of the add
   * calls.
   */
  private final Set<Integer> randomColors = new HashSet<Integer>() {{
    add(helper.rgb("#00beff"));
    add(helper.rgb("#17847f"));
    add(helper.rgb("#8c2f8b"));
    add(helper.rgb("#80c435"));
    add(helper.rgb("#f7ab00"));
  }};
  private final int cvrColor = helper.rgb("#24c0ff");

  @Inject
  MsColorsProvider() {
  }

  /**
   * Returns the color of the first key whose lower-cased form starts with the given text, or null.
   * The text is compared as given, so callers pass it already lower-cased. When several keys
   * match, the winner depends on HashMap iteration order; for example "org" matches both "organic"
   * and "Organic", which share one color.
   */
  private Integer getMediaSourceColor(String mediaSource) {
    for (String msKey : colorMapping.keySet()) {
      if (msKey.toLowerCase().startsWith(mediaSource)) {
        return colorMapping.get(msKey);
      }
    }
    return null;
  }

  @Override
  public int getCvrColor() {
    return cvrColor;
  }

  @Override
  public List<Integer> getStackColors(List<String> labels) {
    int length = labels.size();
    // A new queue is built per call, so every call restarts the fallback cycle from the same first
    // color.
    Queue<Integer> queue = new LinkedList<>(randomColors);
    List<Integer> colors = new ArrayList<>(length);
    for (int i = 0; i < length; i++) {
      String sourceName = labels.get(i);
      // A null label throws NullPointerException here.
      String msLabel = sourceName.toLowerCase();
      Integer color = getMediaSourceColor(msLabel);
      if (color == null) {
        // unknown media source: cycle through the fallback palette
        if (queue.isEmpty()) {
          // Refills after five unknown labels: seven unmatched labels get the first through fifth
          // colors, then the first and second again. Known labels do not take from the queue.
          queue.addAll(randomColors);
        }
        color = queue.poll();
      }
      // Adds one color per label in label order; callers index the result by the label's position.
      colors.add(color);
    }
    return colors;
  }
}
