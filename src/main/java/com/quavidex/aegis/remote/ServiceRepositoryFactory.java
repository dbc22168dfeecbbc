package com.quavidex.aegis.remote;

import com.quavidex.aegis.preferences.AppSettings;
import com.quavidex.aegis.data.db.room.contacts.LocalDataStore;
import com.quavidex.api.aegis.data.api.PhoneReportApi;

import d.b.b_2;

import f.a.a;

/**
 * Each get call constructs a new PhoneStatisticsRepositoryImpl and keeps no instance. Arguments
 * follow the constructor order api, dao, store.
 */
public final class ServiceRepositoryFactory implements b_2<PhoneStatisticsRepositoryImpl> {
  private final a<PhoneReportApi> apiProvider;

  private final a<LocalDataStore> daoProvider;

  private final a<AppSettings> storeProvider;

  public ServiceRepositoryFactory(
      a<PhoneReportApi> apiProvider, a<LocalDataStore> daoProvider, a<AppSettings> storeProvider) {
    this.apiProvider = apiProvider;
    this.daoProvider = daoProvider;
    this.storeProvider = storeProvider;
  }

  @Override
  public PhoneStatisticsRepositoryImpl get() {
    return newInstance(apiProvider.get(), daoProvider.get(), storeProvider.get());
  }

  public static ServiceRepositoryFactory create(
      a<PhoneReportApi> apiProvider, a<LocalDataStore> daoProvider, a<AppSettings> storeProvider) {
    return new ServiceRepositoryFactory(apiProvider, daoProvider, storeProvider);
  }

  /**
   * Builds the repository directly from values, without providers.
   */
  public static PhoneStatisticsRepositoryImpl newInstance(
      PhoneReportApi api, LocalDataStore dao, AppSettings store) {
    return new PhoneStatisticsRepositoryImpl(api, dao, store);
  }
}
