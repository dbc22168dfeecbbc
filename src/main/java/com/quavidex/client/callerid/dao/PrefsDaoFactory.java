/*
 * Dagger factory that builds a CacheHeaderUpdater from CachePreferences; it mirrors
 * PreferencesStoreFactory but produces a different updater type.
 */
package com.quavidex.client.callerid.dao;

import com.quavidex.client.callerid.prefs.CachePreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PrefsDaoFactory implements Factory<CacheHeaderUpdater> {

    private final Provider<CachePreferences> prefsProvider;

    public PrefsDaoFactory(Provider<CachePreferences> prefsProvider) {
      this.prefsProvider = prefsProvider;
    }

    @Override
    public CacheHeaderUpdater get() {
      // Returns a new CacheHeaderUpdater on every call, built around the CachePreferences instance
      // resolved for that call.
      return newInstance(prefsProvider.get());
    }

    public static PrefsDaoFactory create(Provider<CachePreferences> prefsProvider) {
      return new PrefsDaoFactory(prefsProvider);
    }

    public static CacheHeaderUpdater newInstance(CachePreferences prefs) {
      return new CacheHeaderUpdater(prefs);
    }
  }
