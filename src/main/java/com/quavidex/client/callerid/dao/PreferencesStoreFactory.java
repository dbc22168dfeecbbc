/*
 * Dagger factory that builds the CacheLimitsHeaderUpdater consumed by CallerIdStoreFactory,
 * wrapping CachePreferences.
 */
package com.quavidex.client.callerid.dao;

import com.quavidex.client.callerid.prefs.CachePreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PreferencesStoreFactory implements Factory<CacheLimitsHeaderUpdater> {

    private final Provider<CachePreferences> preferencesProvider;

    public PreferencesStoreFactory(Provider<CachePreferences> preferencesProvider) {
      this.preferencesProvider = preferencesProvider;
    }

    @Override
    public CacheLimitsHeaderUpdater get() {
      // Builds a new updater on every call, around whatever CachePreferences instance the provider
      // returns.
      return newInstance(preferencesProvider.get());
    }

    public static PreferencesStoreFactory create(Provider<CachePreferences> preferencesProvider) {
      return new PreferencesStoreFactory(preferencesProvider);
    }

    public static CacheLimitsHeaderUpdater newInstance(CachePreferences prefs) {
      return new CacheLimitsHeaderUpdater(prefs);
    }
  }
