/*
 * Dagger members injector that sets CancelNotificationService's preferences field from a Provider.
 * It offers an instance form that checks for null and a static form that does not.
 */
package com.appsflyer.analytics.push;

import com.appsflyer.analytics.data.source.Preferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CancelNotificationService_MembersInjector implements MembersInjector<CancelNotificationService> {
    private final Provider<Preferences> preferencesProvider;

    public CancelNotificationService_MembersInjector(Provider<Preferences> preferencesProvider) {
        this.preferencesProvider = preferencesProvider;
    }

    public static MembersInjector<CancelNotificationService> create(Provider<Preferences> preferencesProvider) {
        return new CancelNotificationService_MembersInjector(preferencesProvider);
    }

    @Override
    public void injectMembers(CancelNotificationService instance) {
        // A null service fails fast with NullPointerException rather than at the field write.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            // Calls get() on every injection, so whether services share a Preferences instance
            // depends on the provider.
            instance.preferences = this.preferencesProvider.get();
        }
    }

    /**
     * Static per-field variant; it has no null check, so a null instance fails at the assignment.
     */
    public static void injectPreferences(CancelNotificationService instance, Provider<Preferences> preferencesProvider) {
        instance.preferences = preferencesProvider.get();
    }
}
