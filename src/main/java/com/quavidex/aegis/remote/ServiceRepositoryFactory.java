/*
 * Dagger factory that builds a PhoneStatisticsRepositoryImpl from a PhoneReportApi, a
 * LocalDataStore and AppSettings. get resolves all three providers on each call and creates a
 * fresh repository. create only stores the providers, and nothing is built until get runs.
 */
package com.quavidex.aegis.remote;

import com.quavidex.aegis.preferences.AppSettings;
import com.quavidex.aegis.data.db.room.contacts.LocalDataStore;
import com.quavidex.api.aegis.data.api.PhoneReportApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ServiceRepositoryFactory implements Factory<PhoneStatisticsRepositoryImpl> {
  private final Provider<PhoneReportApi> apiProvider;

  private final Provider<LocalDataStore> daoProvider;

  private final Provider<AppSettings> storeProvider;

  public ServiceRepositoryFactory(
      Provider<PhoneReportApi> apiProvider, Provider<LocalDataStore> daoProvider, Provider<AppSettings> storeProvider) {
    this.apiProvider = apiProvider;
    this.daoProvider = daoProvider;
    this.storeProvider = storeProvider;
  }

  @Override
  public PhoneStatisticsRepositoryImpl get() {
    return newInstance(apiProvider.get(), daoProvider.get(), storeProvider.get());
  }

  public static ServiceRepositoryFactory create(
      Provider<PhoneReportApi> apiProvider, Provider<LocalDataStore> daoProvider, Provider<AppSettings> storeProvider) {
    return new ServiceRepositoryFactory(apiProvider, daoProvider, storeProvider);
  }

  /**
   * Argument order must match the PhoneStatisticsRepositoryImpl constructor: api, local store,
   * settings.
   */
  public static PhoneStatisticsRepositoryImpl newInstance(
      PhoneReportApi api, LocalDataStore dao, AppSettings store) {
    return new PhoneStatisticsRepositoryImpl(api, dao, store);
  }
}
