/*
 * Creates Cache objects backed by SharedPreferences. get() fetches the preferences from its
 * provider each time and wraps them through newInstance, so every call yields a new Cache.
 */
package com.quavidex.client.callerid.prefs;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class CacheFactory implements Factory<Cache> {
    private final Provider<SharedPreferences> preferencesProvider;

    public CacheFactory(Provider<SharedPreferences> preferencesProvider) {
        this.preferencesProvider = preferencesProvider;
    }

    public static CacheFactory create(Provider<SharedPreferences> preferencesProvider) {
        return new CacheFactory(preferencesProvider);
    }

    /**
     * Static entry point that skips the provider, for callers that already hold the
     * SharedPreferences.
     */
    public static Cache newInstance(SharedPreferences preferences) {
        return new Cache(preferences);
    }

    @Override
    public Cache get() {
        return newInstance(preferencesProvider.get());
    }
}
