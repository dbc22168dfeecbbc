package com.quavidex.aegis.billing;

import dagger.internal.Factory;

/**
 * create() always hands out one shared factory, but get() returns a fresh BillingHelper each time.
 */
public final class BillingHelperFactory implements Factory<BillingHelper> {
  @Override
  public BillingHelper get() {
    return newInstance();
  }

  public static BillingHelperFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static BillingHelper newInstance() {
    return new BillingHelper();
  }

  /**
   * INSTANCE is built once, when create() first touches this holder class.
   */
  private static final class InstanceHolder {
    private static final BillingHelperFactory INSTANCE = new BillingHelperFactory();
  }
}
