/*
 * Dagger factory for ApiHashedCountriesDao, combining a CountryHashService with CachePreferences,
 * the preferences type that CallerIdManagerFactory, PreferencesStoreFactory and PrefsDaoFactory
 * also take.
 */
package com.quavidex.client.callerid.dao;

import com.quavidex.api.data.auth.CountryHashService;
import com.quavidex.client.callerid.prefs.CachePreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContactDaoFactory implements Factory<ApiHashedCountriesDao> {

    private final Provider<CountryHashService> apiProvider;
    private final Provider<CachePreferences> preferencesProvider;

    public ContactDaoFactory(Provider<CountryHashService> apiProvider,
                             Provider<CachePreferences> preferencesProvider) {
      this.apiProvider = apiProvider;
      this.preferencesProvider = preferencesProvider;
    }

    @Override
    public ApiHashedCountriesDao get() {
      // Resolves both providers on every call and builds a new instance; nothing is cached in this
      // factory.
      return newInstance(apiProvider.get(), preferencesProvider.get());
    }

    public static ContactDaoFactory create(Provider<CountryHashService> apiProvider,
                                           Provider<CachePreferences> preferencesProvider) {
      return new ContactDaoFactory(apiProvider, preferencesProvider);
    }

    public static ApiHashedCountriesDao newInstance(CountryHashService api, CachePreferences prefs) {
      return new ApiHashedCountriesDao(api, prefs);
    }
  }
