/*
 * Dagger factory for LocalOverrideIdProvider, built from a LocalOverrideDao, a CountryCodeResolver
 * and a PerformanceManager. The last two are also constructor arguments of CallerIdRepository in
 * CallerIdManagerFactory.
 */
package com.quavidex.client.callerid.dao;

import app.callerid.lookup.PerformanceManager;
import app.db.dao.LocalOverrideDao;

import com.quavidex.api.data.dao.CountryCodeResolver;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SettingsDaoFactory implements Factory<LocalOverrideIdProvider> {

    /**
     * apiProvider supplies the LocalOverrideDao and dbProvider the CountryCodeResolver; each
     * reaches the constructor by type and position, not by name.
     */
    private final Provider<LocalOverrideDao> apiProvider;
    private final Provider<CountryCodeResolver> dbProvider;
    private final Provider<PerformanceManager> permissionProvider;

    public SettingsDaoFactory(Provider<LocalOverrideDao> apiProvider,
                              Provider<CountryCodeResolver> dbProvider,
                              Provider<PerformanceManager> permissionProvider) {
      this.apiProvider = apiProvider;
      this.dbProvider = dbProvider;
      this.permissionProvider = permissionProvider;
    }

    @Override
    public LocalOverrideIdProvider get() {
      // Follows the parameter order of the LocalOverrideIdProvider constructor and builds a new
      // instance on every call.
      return newInstance(apiProvider.get(), dbProvider.get(), permissionProvider.get());
    }

    public static SettingsDaoFactory create(Provider<LocalOverrideDao> apiProvider,
                                            Provider<CountryCodeResolver> dbProvider, Provider<PerformanceManager> permissionProvider) {
      return new SettingsDaoFactory(apiProvider, dbProvider, permissionProvider);
    }

    public static LocalOverrideIdProvider newInstance(LocalOverrideDao api, CountryCodeResolver db,
                                                      PerformanceManager permission) {
      return new LocalOverrideIdProvider(api, db, permission);
    }
  }
