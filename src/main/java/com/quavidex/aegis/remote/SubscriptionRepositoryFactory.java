package com.quavidex.aegis.remote;

import com.quavidex.aegis.analytics.EventReporter;
import com.quavidex.aegis.preferences.AppSettings;
import com.quavidex.aegis.data.db.room.contacts.LocalDataStore;
import com.quavidex.api.aegis.data.api.SubscriptionService;

import d.b.b_2;

import f.a.a;

/**
 * Each get call constructs a new SubscriptionRepository and keeps no instance. Arguments must
 * follow the constructor order api, dao, analytics, store.
 */
public final class SubscriptionRepositoryFactory implements b_2<SubscriptionRepository> {
  private final a<SubscriptionService> apiProvider;

  private final a<LocalDataStore> daoProvider;

  private final a<EventReporter> analyticsProvider;

  private final a<AppSettings> storeProvider;

  public SubscriptionRepositoryFactory(
      a<SubscriptionService> apiProvider,
      a<LocalDataStore> daoProvider,
      a<EventReporter> analyticsProvider,
      a<AppSettings> storeProvider) {
    this.apiProvider = apiProvider;
    this.daoProvider = daoProvider;
    this.analyticsProvider = analyticsProvider;
    this.storeProvider = storeProvider;
  }

  @Override
  public SubscriptionRepository get() {
    return newInstance(
        apiProvider.get(), daoProvider.get(), analyticsProvider.get(), storeProvider.get());
  }

  public static SubscriptionRepositoryFactory create(
      a<SubscriptionService> apiProvider,
      a<LocalDataStore> daoProvider,
      a<EventReporter> analyticsProvider,
      a<AppSettings> storeProvider) {
    return new SubscriptionRepositoryFactory(
        apiProvider, daoProvider, analyticsProvider, storeProvider);
  }

  /**
   * Builds the repository directly from values, without providers.
   */
  public static SubscriptionRepository newInstance(
      SubscriptionService api, LocalDataStore dao, EventReporter analytics, AppSettings store) {
    return new SubscriptionRepository(api, dao, analytics, store);
  }
}
