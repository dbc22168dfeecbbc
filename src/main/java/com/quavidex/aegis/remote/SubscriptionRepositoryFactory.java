/*
 * Dagger factory for SubscriptionRepository. get resolves the library SubscriptionApi,
 * LocalDataStore, EventReporter and AppSettings providers on each call and constructs a new
 * repository, so no instance is cached here. create only wraps the providers.
 */
package com.quavidex.aegis.remote;

import com.quavidex.aegis.analytics.EventReporter;
import com.quavidex.aegis.preferences.AppSettings;
import com.quavidex.aegis.data.db.room.contacts.LocalDataStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SubscriptionRepositoryFactory implements Factory<SubscriptionRepository> {
  /**
   * Fully qualified to select the library client rather than this package's SubscriptionApi
   * interface.
   */
  private final Provider<com.quavidex.api.aegis.data.api.SubscriptionApi> apiProvider;

  private final Provider<LocalDataStore> daoProvider;

  private final Provider<EventReporter> analyticsProvider;

  private final Provider<AppSettings> storeProvider;

  public SubscriptionRepositoryFactory(
      Provider<com.quavidex.api.aegis.data.api.SubscriptionApi> apiProvider,
      Provider<LocalDataStore> daoProvider,
      Provider<EventReporter> analyticsProvider,
      Provider<AppSettings> storeProvider) {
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
      Provider<com.quavidex.api.aegis.data.api.SubscriptionApi> apiProvider,
      Provider<LocalDataStore> daoProvider,
      Provider<EventReporter> analyticsProvider,
      Provider<AppSettings> storeProvider) {
    return new SubscriptionRepositoryFactory(
        apiProvider, daoProvider, analyticsProvider, storeProvider);
  }

  /**
   * Argument order follows the SubscriptionRepository constructor: api, local store, analytics,
   * settings; the settings object becomes the repository's consent cache.
   */
  public static SubscriptionRepository newInstance(
      com.quavidex.api.aegis.data.api.SubscriptionApi api, LocalDataStore dao, EventReporter analytics, AppSettings store) {
    return new SubscriptionRepository(api, dao, analytics, store);
  }
}
