package com.quavidex.aegis.billing;

import android.content.Context;

import com.quavidex.aegis.config.AppConfig;

import d.b.b_2;

import f.a.a;

import kotlinx.coroutines.j0;

/**
 * get() builds a new BillingRepository on every call, reading each provider field again.
 */
public final class BillingRepositoryFactory implements b_2<BillingRepository> {
  private final a<Context> contextProvider;

  private final a<BillingHelper> billingHelperProvider;

  /**
   * dispatcherProvider and scopeProvider share the type j0, so swapping their order in the
   * constructor, create or newInstance still compiles but wires them the wrong way round.
   */
  private final a<j0> dispatcherProvider;

  private final a<j0> scopeProvider;

  private final a<AppConfig> configProvider;

  public BillingRepositoryFactory(a<Context> contextProvider, a<BillingHelper> billingHelperProvider,
      a<j0> dispatcherProvider, a<j0> scopeProvider, a<AppConfig> configProvider) {
    this.contextProvider = contextProvider;
    this.billingHelperProvider = billingHelperProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.scopeProvider = scopeProvider;
    this.configProvider = configProvider;
  }

  @Override
  public BillingRepository get() {
    return newInstance(contextProvider.get(), billingHelperProvider.get(), dispatcherProvider.get(), scopeProvider.get(), configProvider.get());
  }

  public static BillingRepositoryFactory create(a<Context> contextProvider,
      a<BillingHelper> billingHelperProvider, a<j0> dispatcherProvider, a<j0> scopeProvider,
      a<AppConfig> configProvider) {
    return new BillingRepositoryFactory(contextProvider, billingHelperProvider, dispatcherProvider, scopeProvider, configProvider);
  }

  /**
   * Can be called directly with ready instances. The argument order must match the
   * BillingRepository constructor.
   */
  public static BillingRepository newInstance(Context context, BillingHelper billingHelper,
      j0 dispatcher, j0 scope, AppConfig config) {
    return new BillingRepository(context, billingHelper, dispatcher, scope, config);
  }
}
