/*
 * Holds one snapshot of dashboard filter choices: grouping, selected topic, display toggles,
 * selected media sources, countries, apps and KPIs, and a date range in epoch milliseconds. Models
 * are made only through the nested Builder. A Builder starts from defaults and takes edits, then
 * build() hands its values to the package-private constructor, which computes the hash once and
 * caches it. newBuilder() goes the other way: it copies a model into a fresh Builder, so a changed
 * copy can be built while the original stays as it is. Getters hand out new HashSet copies, and
 * equals compares collections by size and containment, ignoring order.
 */
package com.appsflyer.analytics.data.source;

import android.support.v4.util.Pair;

import com.appsflyer.analytics.dashboard.overview.KpisLayout;
import com.appsflyer.analytics.dashboard.utils.DateRange;
import com.appsflyer.analytics.data.ViewAppData;
import com.appsflyer.analytics.data.model.metrics.Groupings;
import com.appsflyer.analytics.data.model.metrics.ServerTopic;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;

import org.joda.time.DateTime;

/**
 * Define and encapsulate the user setting in the filter
 */
public class DashboardFiltersModel {
    /**
     * A new Builder applies these defaults. It also sets a seven-day range ending now, an empty
     * KPI list and ServerTopic.defaultSelected() as the topic.
     */
    public static final Groupings GROUPINGS_DEFAULT = Groupings.MEDIA_SOURCE;
    public static final boolean EXCLUDE_ORGANIC_DEFAULT = false;
    public static final boolean SHOW_OTHERS_DEFAULT = true;
    public static final boolean SHOW_STACKED_DEFAULT = true;

    private Groupings groupings;
    private ServerTopic selectedTopic;
    private boolean excludeOrganic;
    private boolean showOthers;
    private boolean showStacked;
    private Collection<String> selectedMediaSources;
    private Collection<String> selectedCountries;
    private Collection<ServerTopic> kpis;
    private Collection<ViewAppData> selectedApps;
    private long endMillis;
    private long startMillis;
    /**
     * Computed once in the constructor. hashCode returns it without recomputing.
     */
    private final int hash;

    DashboardFiltersModel(Groupings groupings, Collection<String> selectedMS, Collection<String> selectedCountries,
                 Collection<ViewAppData> selectedApps, long endMillis, long startMillis,
                 boolean excludeOrganic, boolean showOthers, boolean showStacked,
                 ServerTopic selectedTopic,
                          Collection<ServerTopic> kpis) {
        this.groupings = groupings;
        this.selectedApps = selectedApps;
        this.excludeOrganic = excludeOrganic;
        this.showOthers = showOthers;
        this.showStacked = showStacked;
        this.selectedTopic = selectedTopic;
        this.selectedMediaSources = selectedMS;
        this.selectedCountries = selectedCountries;
        this.kpis = kpis;
        this.endMillis = endMillis;
        this.startMillis = startMillis;
        // Must come after every assignment it reads. A null groupings, selectedTopic or collection
        // makes it throw NullPointerException, so a Builder given setSelectedTopic(null) fails
        // inside build().
        this.hash = calculateHash();
    }

    /**
     * Standard 31-multiplier mix. Longs fold their high and low halves, as Long.hashCode does.
     * Collections are hashed as sets, since equals ignores their order.
     */
    private int calculateHash() {
        int result = 5;
        result = 31 * result + groupings.hashCode();
        result = 31 * result + (excludeOrganic ? 1 : 0);
        result = 31 * result + (showOthers ? 1 : 0);
        result = 31 * result + selectedTopic.hashCode();
        // Copying to a HashSet drops duplicates as well as order. This matches compareCollections,
        // which treats [a, a, b] and [a, b, b] as equal because both have size 3 and each contains
        // the other's elements.
        result = 31 * result + new HashSet<>(selectedMediaSources).hashCode();
        result = 31 * result + new HashSet<>(selectedCountries).hashCode();
        result = 31 * result + new HashSet<>(selectedApps).hashCode();
        result = 31 * result + new HashSet<>(kpis).hashCode();
        result = 31 * result + (int)(endMillis ^ (endMillis >>> 32));
        result = 31 * result + (int)(startMillis ^ (startMillis >>> 32));
        return result;
    }


    public DateTime getEndDate() {
        return new DateTime(endMillis);
    }

    public Groupings getGroupings() {
        return groupings;
    }

    /**
     * Moves the end forward by the range's own length. With startMillis 1000 and endMillis 5000
     * the duration is 4000, and the result is the instant 9000. A zero-length range returns the
     * current end.
     */
    public DateTime getNextEndDate() {
        long duration = duration();
        return new DateTime(endMillis + duration);
    }

    private long duration() {
        return endMillis - startMillis;
    }

    /**
     * Each collection getter returns a fresh HashSet, so the caller can change it without
     * affecting this model. Duplicates collapse and any order is lost.
     */
    public Collection<ViewAppData> getSelectedApps() {
        return new HashSet<>(selectedApps);
    }

    public Collection<ServerTopic> getSelectedKpis() {
        return new HashSet<>(kpis);
    }

    public Collection<String> getSelectedMediaSources() {
        return new HashSet<>(selectedMediaSources);
    }

    public Collection<String> getSelectedCountries(){
        return new HashSet<>(selectedCountries);
    }

    public ServerTopic getSelectedTopic() {
        return selectedTopic;
    }

    public DateTime getStartDate() {
        return new DateTime(startMillis);
    }

    public boolean isExcludeOrganic() {
        return excludeOrganic;
    }

    public boolean isShowOthers() {
        return showOthers;
    }

    public boolean isShowStacked() {
        return showStacked;
    }

    /**
     * Carries every field into a new Builder, showStacked included. The collection setters clear
     * and refill the Builder's own collections, so later Builder edits leave this model's
     * collections untouched. dateMillis is used here instead of dates because the stored millis
     * are already aligned to days and must not be normalised again.
     */
    public Builder newBuilder() {
        return new Builder().groupings(groupings)
                .selectedAppIds(selectedApps)
                .selectedMS(selectedMediaSources)
                .selectedCountries(selectedCountries)
                .excludeOrganic(excludeOrganic)
                .showOthers(showOthers)
                .showStacked(showStacked)
                .kpis(kpis)
                .setSelectedTopic(selectedTopic)
                .dateMillis(startMillis, endMillis);
    }

    /**
     * Returns true when the collections differ, not when they match.
     */
    public boolean selectedMSDiffersFrom(Collection<String> mediaSources) {
        return compareCollections(selectedMediaSources, mediaSources);
    }

    /**
     * Normalises both arguments the way Builder.dates does before comparing. A start of 14:30 on a
     * given day therefore still matches a stored start at that day's midnight, and the result is
     * false when only the time of day differs.
     */
    public boolean dateDiffersFrom(DateTime startDate, DateTime endDate) {
        return startDate.withTimeAtStartOfDay().getMillis() != startMillis
                ||
                endDate.withTime(23, 59, 59, 59).getMillis() != endMillis;
    }

    @Override
    public int hashCode() {
        return hash;
    }

    @Override public boolean equals(Object obj) {
        if(this == obj) {
            return true;
        }

        // Each helper call in the chain returns true on a difference, which is why the ternary
        // inverts the whole expression. groupings and selectedTopic are compared by reference with
        // !=, not with equals().
        if(obj instanceof DashboardFiltersModel) {
            DashboardFiltersModel other = (DashboardFiltersModel) obj;
            // Any single difference makes this false. showStacked is neither compared here nor
            // hashed: a change of it alone only redraws the chart (DashboardPresenter.onFilterUpdated).
            return this.groupings != other.groupings ||
                    this.excludeOrganic != other.excludeOrganic ||
                    this.showOthers != other.showOthers ||
                    this.selectedTopic != other.selectedTopic ||
                    compareCollections(selectedApps, other.selectedApps) ||
                    selectedMSDiffersFrom(other.selectedMediaSources) ||
                    compareCollections(selectedCountries, other.selectedCountries) ||
                    compareCollections(kpis, other.kpis) ||
                    other.startMillis != this.startMillis ||
                    other.endMillis != this.endMillis ? false : true;
        }
        return false;
    }

    /**
     * Returns true on a difference, meaning the sizes differ or c1 lacks some element of c2,
     * checked via containsAll. Example: [a, b] against [b, a] gives false, and [a] against [a, b]
     * gives true because the sizes differ.
     */
    private <T> boolean compareCollections(Collection<T> c1, Collection<T> c2) {
        return c1.size() != c2.size() || !c1.containsAll(c2);
    }

    /**
     * Mutable accumulator for a DashboardFiltersModel. Every setter returns this for chaining, and
     * the collection setters replace the Builder's contents, not its collection reference.
     */
    public static class Builder {
        private Groupings groupings;
        private ServerTopic selectedTopic;
        private boolean excludeOrganic;
        private boolean showOthers;
        private boolean showStacked;
        private Collection<String> selectedMediaSources;
        private Collection<String> selectedCountries;
        private Collection<ViewAppData> selectedApps;
        private Collection<ServerTopic> kpis;
        private long endMillis;
        private long startMillis;

        public Builder() {
            this.groupings = GROUPINGS_DEFAULT;
            this.selectedMediaSources = new HashSet<>();
            this.selectedCountries = new HashSet<>();
            this.selectedApps = new HashSet<>();
            // The default range is DateRange.LAST_7 evaluated at the current time. pair.first
            // becomes the start and pair.second the end.
            Pair<DateTime, DateTime> pair = DateRange.LAST_7.from(new DateTime());
            endMillis = pair.second.getMillis();
            startMillis = pair.first.getMillis();
            selectedTopic = ServerTopic.defaultSelected();
            // Starts empty; the capacity argument only presizes the list. As an ArrayList, kpis
            // keeps duplicates and order, unlike the HashSets used for the other selections.
            kpis = new ArrayList<>(KpisLayout.DASHBOARD_TOPICS.size());
            excludeOrganic = EXCLUDE_ORGANIC_DEFAULT;
            showOthers = SHOW_OTHERS_DEFAULT;
            showStacked = SHOW_STACKED_DEFAULT;
        }

        public DashboardFiltersModel build() {
            return new DashboardFiltersModel(groupings,
                    selectedMediaSources,
                    selectedCountries,
                    selectedApps,
                    endMillis, startMillis,
                    excludeOrganic, showOthers,
                    showStacked, selectedTopic, kpis);
        }

        /**
         * Package-private raw setter with no normalising. It accepts a start equal to the end.
         * When the end is before the start it silently keeps the previous range, so (5000, 1000)
         * changes nothing.
         */
        Builder dateMillis(long startMillis, long endMillis) {
            if (endMillis >= startMillis) {
                this.startMillis = startMillis;
                this.endMillis = endMillis;
            }
            return this;
        }

        /**
         * Keeps the previous range when either date is null or the start is not strictly before
         * the end, so two equal DateTimes are rejected. Otherwise the start moves to the beginning
         * of its day and the end to 23:59:59 plus 59 ms of its day. For example, 09:00 and 17:00
         * on one day give a one-day range.
         */
        public Builder dates(DateTime startDate, DateTime endDate) {
            if(startDate != null && endDate != null && startDate.isBefore(endDate)) {
                this.startMillis = startDate.withTimeAtStartOfDay().getMillis();
                this.endMillis = endDate.withTime(23, 59, 59, 59).getMillis();
            }
            return this;
        }

        public Builder excludeOrganic(boolean excludeOrganic) {
            this.excludeOrganic = excludeOrganic;
            return this;
        }

        public Builder groupings(Groupings groupings) {
            // A null argument keeps the current grouping, which starts as GROUPINGS_DEFAULT.
            if (groupings != null) this.groupings = groupings;
            return this;
        }

        public Builder kpis(Collection<ServerTopic> kpis) {
            // A null argument leaves the list unchanged, while an empty collection clears it.
            if (kpis != null) {
                this.kpis.clear();
                this.kpis.addAll(kpis);
            }
            return this;
        }


        /**
         * Same behaviour as selectedApps but package-private; newBuilder calls this one.
         */
        Builder selectedAppIds(Collection<ViewAppData> apps) {
            if (apps != null) {
                this.selectedApps.clear();
                this.selectedApps.addAll(apps);
            }
            return this;
        }

        public Builder selectedApps(Collection<ViewAppData> apps) {
            if(apps != null) {
                this.selectedApps.clear();
                this.selectedApps.addAll(apps);
            }

            return this;
        }

        public Builder selectedCountries(Collection<String> countries) {
            if (countries != null) {
                this.selectedCountries.clear();
                this.selectedCountries.addAll(countries);
            }
            return this;
        }

        public Builder selectedMS(Collection<String> mediaSources) {
            if (mediaSources != null) {
                this.selectedMediaSources.clear();
                this.selectedMediaSources.addAll(mediaSources);
            }
            return this;
        }

        /**
         * Unlike groupings, null is stored as given, and build() then throws while hashing.
         */
        public Builder setSelectedTopic(ServerTopic topic) {
            this.selectedTopic = topic;
            return this;
        }

        public Builder showOthers(boolean showOthers) {
            this.showOthers = showOthers;
            return this;
        }

        public Builder showStacked(boolean showStacked) {
            this.showStacked = showStacked;
            return this;
        }

    }
}
