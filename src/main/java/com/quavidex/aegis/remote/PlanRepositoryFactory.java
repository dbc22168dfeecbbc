package com.quavidex.aegis.remote;

import com.quavidex.aegis.preferences.AppSettings;
import com.quavidex.api.aegis.data.api.TrialApi;

import d.b.b_2;

import f.a.a;

/**
 * get returns a new TrialRemoteImpl on every call. Arguments follow the constructor order api,
 * store.
 */
public final class PlanRepositoryFactory implements b_2<TrialRemoteImpl> {
  private final a<TrialApi> apiProvider;

  private final a<AppSettings> storeProvider;

  public PlanRepositoryFactory(a<TrialApi> apiProvider, a<AppSettings> storeProvider) {
    this.apiProvider = apiProvider;
    this.storeProvider = storeProvider;
  }

  @Override
  public TrialRemoteImpl get() {
    return newInstance(apiProvider.get(), storeProvider.get());
  }

  public static PlanRepositoryFactory create(
      a<TrialApi> apiProvider, a<AppSettings> storeProvider) {
    return new PlanRepositoryFactory(apiProvider, storeProvider);
  }

  public static TrialRemoteImpl newInstance(TrialApi api, AppSettings store) {
    return new TrialRemoteImpl(api, store);
  }
}
