/*
 * Builds the filters object of a metrics request: app ids, country codes and media sources, which
 * Gson serializes under app_id, country and media_source. Factories and setters copy the given
 * collections into new lists. A list stays null unless a non-empty input or setGroupings fills it,
 * which lets containsGrouping tell which dimensions are filtered. Payload calls removeApp to drop
 * a single app id.
 */
package com.appsflyer.analytics.data.model.metrics;

import com.google.gson.annotations.SerializedName;

import timber.log.Timber;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class Filters {

  @SerializedName("app_id")
  private List<String> appIds;

  @SerializedName("country")
  private List<String> country;

  @SerializedName("media_source")
  private List<String> mediaSource;

  public Filters() {
  }

  private static List<String> getSelectedCountriesCodeList(@NonNull Collection<String> countries) {
    List<String> selectedCountries = new ArrayList<>();

    for (String country : countries) {
      // Keeps the text between the first "(" and the first ")", so "France (FR)" gives "FR". An
      // entry with no "(" starts from index 0, and an entry with no ")" makes substring throw.
      String extracted = country.substring(country.indexOf("(") + 1, country.indexOf(")"));
      selectedCountries.add(extracted);
    }

    return selectedCountries;
  }

  public static Filters newInstance(Collection<String> mediaSources, Collection<String> countries,
      Collection<String> appIds) {
    Filters filters = newInstance(appIds);

    if (mediaSources != null && !mediaSources.isEmpty()) {
      filters.setMediaSource(mediaSources);
    }
    if (countries != null && !countries.isEmpty()) {
      filters.setCountry(getSelectedCountriesCodeList(countries));
    }

    return filters;
  }

  public static Filters newInstance(Collection<String> appIds) {
    Filters filters = new Filters();
    // A null appIds collection throws NullPointerException here, so every caller must pass one,
    // even if it is empty.
    filters.appIds = new ArrayList<>(appIds);
    return filters;
  }

  private void setCountry(@NonNull Collection<String> countries) {
    this.country = new ArrayList<>(countries);
  }

  private void setMediaSource(@NonNull Collection<String> mediaSources) {
    this.mediaSource = new ArrayList<>(mediaSources);
  }

  List<String> getAppIds() {
    return appIds;
  }

  /**
   * Remove given id from the list of app ids.
   *
   * @param demoAppId the id that should be removed
   */
  void removeApp(String demoAppId) {
    // Removal happens only when more than one id is listed, so the filter keeps its last app id.
    // An id that is not in the list leaves it unchanged.
    if (appIds != null && appIds.size() > 1) {
      appIds.remove(demoAppId);
    }
  }

  public void setGroupings(Groupings groupings, Collection<String> selectedEntities) {
    switch (groupings) {
      case MEDIA_SOURCE:
        setMediaSource(selectedEntities);
        break;
      case GEO:
        setCountry(selectedEntities);
        break;
      default:
        Timber.w("Unknown grouping for server filters " + groupings);
        break;
    }
  }

  @Override public String toString() {
    return "Filters [media_source = " + mediaSource + ", " + "app_id = " + appIds + ", " + "country = "
        + country + "]";
  }

  /**
   * Reports whether the matching list was set, not whether it has entries. Any grouping other than
   * MEDIA_SOURCE and GEO returns false.
   */
  public boolean containsGrouping(Groupings groupings) {
    switch (groupings) {
      case MEDIA_SOURCE:
        return mediaSource != null;
      case GEO:
        return country != null;
      default:
        Timber.w("Unknown grouping for server filters " + groupings);
        return false;
    }
  }
}
