/*
 * Dagger factory that builds a PhonesDao from an ApiMarker, a Gson instance and SharedPreferences,
 * each taken from its own provider.
 */
package com.quavidex.client.callerid.dao;

import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.quavidex.api.data.service.ApiMarker;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConfigDaoFactory implements Factory<PhonesDao> {

    private final Provider<ApiMarker> apiProvider;
    private final Provider<Gson> gsonProvider;
    private final Provider<SharedPreferences> preferencesProvider;

    public ConfigDaoFactory(Provider<ApiMarker> apiProvider,
                            Provider<Gson> gsonProvider,
                            Provider<SharedPreferences> preferencesProvider) {
      this.apiProvider = apiProvider;
      this.gsonProvider = gsonProvider;
      this.preferencesProvider = preferencesProvider;
    }

    @Override
    public PhonesDao get() {
      // All three providers are resolved on every call, so each call returns a new PhonesDao.
      // Whether the Gson and SharedPreferences objects are shared is up to their providers.
      return newInstance(apiProvider.get(), gsonProvider.get(), preferencesProvider.get());
    }

    public static ConfigDaoFactory create(Provider<ApiMarker> apiProvider,
                                          Provider<Gson> gsonProvider, Provider<SharedPreferences> preferencesProvider) {
      return new ConfigDaoFactory(apiProvider, gsonProvider, preferencesProvider);
    }

    /**
     * Lets callers that already hold the three objects build a PhonesDao without going through
     * providers.
     */
    public static PhonesDao newInstance(ApiMarker api, Gson gson,
      SharedPreferences preferences) {
      return new PhonesDao(api, gson, preferences);
    }
  }
