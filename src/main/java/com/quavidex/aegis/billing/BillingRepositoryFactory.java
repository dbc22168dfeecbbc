/*
 * Dagger factory that builds a RealGoogleBillingManager from five injected providers. The
 * constructor or create stores them, and each get pulls one value from every provider and passes
 * them by position to newInstance, which calls the manager's constructor. newInstance can also be
 * called directly with ready values.
 */
package com.quavidex.aegis.billing;

import android.content.Context;

import com.quavidex.aegis.config.AppConfig;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class BillingRepositoryFactory implements Factory<RealGoogleBillingManager> {
  private final Provider<Context> contextProvider;

  private final Provider<Reconnector> billingHelperProvider;

  /**
   * dispatcherProvider and scopeProvider share the type CoroutineScope, so swapping their order in the
   * constructor, create or newInstance still compiles but wires them the wrong way round.
   */
  private final Provider<CoroutineScope> dispatcherProvider;

  private final Provider<CoroutineScope> scopeProvider;

  private final Provider<AppConfig> configProvider;

  /**
   * Arguments are stored without null checks, so a null provider fails only when get dereferences
   * it.
   */
  public BillingRepositoryFactory(Provider<Context> contextProvider, Provider<Reconnector> billingHelperProvider,
      Provider<CoroutineScope> dispatcherProvider, Provider<CoroutineScope> scopeProvider, Provider<AppConfig> configProvider) {
    this.contextProvider = contextProvider;
    this.billingHelperProvider = billingHelperProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.scopeProvider = scopeProvider;
    this.configProvider = configProvider;
  }

  @Override
  public RealGoogleBillingManager get() {
    // Each call queries every provider again, in parameter order, and always constructs a new
    // manager.
    return newInstance(contextProvider.get(), billingHelperProvider.get(), dispatcherProvider.get(), scopeProvider.get(), configProvider.get());
  }

  public static BillingRepositoryFactory create(Provider<Context> contextProvider,
      Provider<Reconnector> billingHelperProvider, Provider<CoroutineScope> dispatcherProvider, Provider<CoroutineScope> scopeProvider,
      Provider<AppConfig> configProvider) {
    return new BillingRepositoryFactory(contextProvider, billingHelperProvider, dispatcherProvider, scopeProvider, configProvider);
  }

  public static RealGoogleBillingManager newInstance(Context context, Reconnector billingHelper,
      CoroutineScope dispatcher, CoroutineScope scope, AppConfig config) {
    // No checks are added here; values, nulls included, reach the constructor in the same order as
    // the parameters.
    return new RealGoogleBillingManager(context, billingHelper, dispatcher, scope, config);
  }
}
