/*
 * Models the payload of a metrics request: groupings and topics as server key strings, start and
 * end dates, filters and an optional exclusion. Instances come only from Builder. Builder turns
 * Groupings and ServerTopic values into their keys and Joda DateTime values into date strings,
 * then build passes its fields to the private constructor. MetricsBody later calls removeApp,
 * which forwards to Filters.
 */
package com.appsflyer.analytics.data.model.metrics;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.joda.time.DateTime;

public class Payload {

  @SerializedName("groupings")
  private List<String> groupings;

  @SerializedName("topics")
  private List<String> topics;

  @SerializedName("end_date")
  private String endDate;

  @SerializedName("start_date")
  private String startDate;

  @SerializedName("filters")
  private Filters filters;

  @SerializedName("exclusions")
  private Exclusion exclusion;

  public String getAppId() {
    // Requires filters and at least one app id. A null filters throws NullPointerException, and an
    // empty list throws IndexOutOfBoundsException.
    return filters.getAppIds().get(0);
  }

  int getAppIdSize() {
    return filters.getAppIds().size();
  }

  public List<String> getTopics() {
    return topics;
  }

  /**
   * Remove given id from the list of app ids.
   *
   * @param demoAppId the id that should be removed
   */
  void removeApp(String demoAppId) {
    filters.removeApp(demoAppId);
  }

  @Override public String toString() {
    return "Payload [groupings = " + groupings + ", topics = " + topics + ", end_date = " + endDate
        + ", " + "start_date = " + startDate + ", filters = " + filters + "]";
  }

  private Payload(List<String> groupings, List<String> topics, String endDate, String startDate,
      Filters filters, Exclusion exclusion) {
    this.groupings = groupings;
    this.topics = topics;
    this.endDate = endDate;
    this.startDate = startDate;
    this.filters = filters;
    this.exclusion = exclusion;
  }

  public static class Builder {

    /**
     * Groupings default to an empty list, while the other fields stay null until their builder
     * method runs.
     */
    private List<String> groupings = Collections.emptyList();

    private List<String> topics;

    private String endDate;

    private String startDate;

    private Filters filters;

    private Exclusion exclusion;

    private String convertDate(DateTime dateTime) {
      // Month and day are joined without zero padding, so month 3 appears as "-3-" rather than
      // "-03-".
      return dateTime.getYear() + "-" + dateTime.getMonthOfYear() + "-" + dateTime.getDayOfMonth();
    }

    private Builder endDate(String date) {
      this.endDate = date;
      return this;
    }

    private Builder startDate(String date) {
      this.startDate = date;
      return this;
    }

    public Payload build() {
      return new Payload(groupings, topics, endDate, startDate, filters, exclusion);
    }

    public Builder excludeOrganic(boolean excludeOrganic) {
      if (excludeOrganic) {
        this.exclusion = Exclusion.newOrganicExclusion();
      } else {
        this.exclusion = null;
      }

      return this;
    }

    public Builder filters(Filters filters) {
      this.filters = filters;
      return this;
    }

    /**
     * Each call replaces earlier groupings with a new list of server keys in iteration order. For
     * example, MEDIA_SOURCE then GEO gives ["media_source", "country"].
     */
    public Builder groupings(Collection<Groupings> groupings) {
      this.groupings = new ArrayList<>();
      for (Groupings grouping : groupings) {
        this.groupings.add(grouping.getValue());
      }
      return this;
    }

    public Builder topics(List<String> topics) {
      this.topics = topics;
      return this;
    }

    /**
     * The String overloads these call are private, so dates can only enter in convertDate's
     * format.
     */
    public Builder endDate(DateTime endDate) {
      endDate(convertDate(endDate));
      return this;
    }

    public Builder startDate(DateTime startDate) {
      startDate(convertDate(startDate));
      return this;
    }

    /**
     * Maps each ServerTopic to its key and delegates to the list overload. NONE contributes an
     * empty string.
     */
    public Builder topics(Collection<ServerTopic> topics) {
      List<String> topicsValues = new ArrayList<>(topics.size());
      for (ServerTopic topic : topics) {
        topicsValues.add(topic.getTopic());
      }
      return topics(topicsValues);
    }
  }
}
