/*
 * Dagger factory that builds a TrialRemoteImpl from a TrialApi and AppSettings. get asks both
 * providers for their current instances and constructs a new object on every call. Any sharing of
 * instances therefore comes from the providers, not from here.
 */
package com.quavidex.aegis.remote;

import com.quavidex.aegis.preferences.AppSettings;
import com.quavidex.api.aegis.data.api.TrialApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PlanRepositoryFactory implements Factory<TrialRemoteImpl> {
  private final Provider<TrialApi> apiProvider;

  private final Provider<AppSettings> storeProvider;

  public PlanRepositoryFactory(Provider<TrialApi> apiProvider, Provider<AppSettings> storeProvider) {
    this.apiProvider = apiProvider;
    this.storeProvider = storeProvider;
  }

  @Override
  public TrialRemoteImpl get() {
    return newInstance(apiProvider.get(), storeProvider.get());
  }

  public static PlanRepositoryFactory create(
      Provider<TrialApi> apiProvider, Provider<AppSettings> storeProvider) {
    return new PlanRepositoryFactory(apiProvider, storeProvider);
  }

  /**
   * Used by get, and callable directly when the dependencies are already at hand.
   */
  public static TrialRemoteImpl newInstance(TrialApi api, AppSettings store) {
    return new TrialRemoteImpl(api, store);
  }
}
