/*
 * Dagger factory for Reconnector: create returns one shared instance from the lazily initialised
 * InstanceHolder, and each get constructs a new Reconnector.
 */
package com.quavidex.aegis.billing;

import dagger.internal.Factory;

public final class BillingHelperFactory implements Factory<Reconnector> {
  @Override
  public Reconnector get() {
    return newInstance();
  }

  public static BillingHelperFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static Reconnector newInstance() {
    return new Reconnector();
  }

  private static final class InstanceHolder {
    private static final BillingHelperFactory INSTANCE = new BillingHelperFactory();
  }
}
