/*
 * Dagger factory with no inputs that returns a new RetryOn502Interceptor on every get(); the
 * factory itself is a single instance, created lazily by the holder class.
 */
package com.quavidex.api.data.interceptor;

import dagger.internal.Factory;

public final class InstanceFactory implements Factory<RetryOn502Interceptor> {

  private static final class Holder {
    private static final InstanceFactory INSTANCE = new InstanceFactory();
  }

  public static InstanceFactory getInstance() {
    return Holder.INSTANCE;
  }

  public static RetryOn502Interceptor create() {
    return new RetryOn502Interceptor();
  }

  @Override
  public RetryOn502Interceptor get() {
    return create();
  }
}
