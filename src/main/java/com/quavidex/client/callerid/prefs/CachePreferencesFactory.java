/*
 * Assembles CachePreferences from four dependencies: raw SharedPreferences, a Gson instance, a
 * Cache and a CallerIdPreferences. get() resolves all four providers on each call and forwards
 * them to newInstance, which fixes the argument order the CachePreferences constructor expects.
 */
package com.quavidex.client.callerid.prefs;

import android.content.SharedPreferences;

import com.google.gson.Gson;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class CachePreferencesFactory implements Factory<CachePreferences> {
    private final Provider<SharedPreferences> preferencesProvider;

    private final Provider<Gson> gsonProvider;

    private final Provider<Cache> cacheProvider;

    /**
     * Supplies the CallerIdPreferences passed as the last constructor argument.
     */
    private final Provider<CallerIdPreferences> gsonPreferencesProvider;

    public CachePreferencesFactory(Provider<SharedPreferences> preferencesProvider, Provider<Gson> gsonProvider, Provider<Cache> cacheProvider, Provider<CallerIdPreferences> gsonPreferencesProvider) {
        this.preferencesProvider = preferencesProvider;
        this.gsonProvider = gsonProvider;
        this.cacheProvider = cacheProvider;
        this.gsonPreferencesProvider = gsonPreferencesProvider;
    }

    public static CachePreferencesFactory create(Provider<SharedPreferences> preferencesProvider, Provider<Gson> gsonProvider, Provider<Cache> cacheProvider, Provider<CallerIdPreferences> gsonPreferencesProvider) {
        return new CachePreferencesFactory(preferencesProvider, gsonProvider, cacheProvider, gsonPreferencesProvider);
    }

    public static CachePreferences newInstance(SharedPreferences preferences, Gson gson, Cache cache, CallerIdPreferences callerIdPreferences) {
        return new CachePreferences(preferences, gson, cache, callerIdPreferences);
    }

    @Override
    public CachePreferences get() {
        // Providers are read in field order, so a provider with side effects runs the preferences
        // first and CallerIdPreferences last. Nothing is kept between calls.
        return newInstance(preferencesProvider.get(), gsonProvider.get(), cacheProvider.get(), gsonPreferencesProvider.get());
    }
}
