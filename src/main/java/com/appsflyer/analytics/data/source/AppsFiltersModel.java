/*
 * Holds the apps screen filters: which platforms to show and whether pending and out-of-store apps
 * appear. Builder starts from the class defaults. newBuilder copies an existing model into a
 * builder so a single field can be changed. The DiffersFrom methods let a caller compare proposed
 * values with the current ones before applying them.
 */
package com.appsflyer.analytics.data.source;

import com.appsflyer.analytics.apps.filter.Platform;

import java.util.Collection;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.Set;

/**
 * Data model for all the filters available for User on Apps View
 */
public class AppsFiltersModel {
    public static final EnumSet<Platform> PLATFORMS_DEFAULT = EnumSet.of(Platform.IOS, Platform.ANDROID, Platform.WINDOWS);
    public static final boolean SHOW_PENDING_DEFAULT = true;
    public static final boolean OUT_OF_STORE_DEFAULT = true;
    private final boolean showPendingApps;
    private final Set<Platform> platforms;
    private final boolean showOutOfStore;

    public AppsFiltersModel(boolean showPendingApps, Set<Platform> platforms, boolean showOutOfStore) {
        this.showPendingApps = showPendingApps;
        this.platforms = platforms;
        this.showOutOfStore = showOutOfStore;
    }

    public boolean contains(Platform platform) {
        return platforms.contains(platform);
    }

    public Collection<Platform> getPlatforms() {
        // Returns a copy, so callers that edit the result leave the model's own set unchanged.
        return new HashSet<>(platforms);
    }

    public boolean isShowOutOfStore() {
        return showOutOfStore;
    }

    public boolean isShowPendingApps() {
        return showPendingApps;
    }

    /**
     * Overwrites all three builder defaults; the platforms are copied into the builder's own set,
     * so editing the builder never alters this model.
     */
    public Builder newBuilder() {
        return new Builder()
                .showPendingApps(showPendingApps)
                .platforms(platforms)
                .showOutOfStore(showOutOfStore);
    }

    public boolean platformsDiffersFrom(Collection<Platform> platformsNew) {
        // Size plus containment compares the collection with the stored set. For current {IOS,
        // ANDROID}, new [IOS, ANDROID] gives false, while new [IOS, WINDOWS] has the same size but
        // lacks ANDROID and gives true.
        return platformsNew.size() != platforms.size() || !platformsNew.containsAll(platforms);
    }

    public boolean showOutOfStoreDiffersFrom(boolean showOutOfStoreNew) {
        return showOutOfStoreNew != showOutOfStore;
    }

    public boolean showPendingDiffersFrom(boolean showPendingAppsNew) {
        return showPendingAppsNew != showPendingApps;
    }

    public static class Builder {

        private boolean showPendingApps = SHOW_PENDING_DEFAULT;
        private Set<Platform> platforms;
        private boolean showOutOfStore = OUT_OF_STORE_DEFAULT;

        public Builder() {
            // Copied because PLATFORMS_DEFAULT is a shared, mutable EnumSet, and editing it in
            // place would change the defaults for every later builder.
            platforms = new HashSet<>(PLATFORMS_DEFAULT);
        }

        public AppsFiltersModel build() {
            return new AppsFiltersModel(showPendingApps, platforms, showOutOfStore);
        }

        public Builder platforms(Collection<Platform> platforms) {
            // A null collection keeps the current selection, which is the defaults on a fresh
            // builder; otherwise the set is replaced, not merged.
            if (platforms != null) {
                this.platforms.clear();
                this.platforms.addAll(platforms);
            }
            return this;
        }

        public Builder showOutOfStore(boolean showOutOfStore) {
            this.showOutOfStore = showOutOfStore;
            return this;
        }

        public Builder showPendingApps(boolean showPendingApps) {
            this.showPendingApps = showPendingApps;
            return this;
        }
    }
}
