/*
 * Dagger factory for ServiceEndPointProvider: create always returns the single instance held in
 * InstanceHolder, initialised on first use, while each get builds a new provider.
 */
package com.quavidex.aegis.integration;

import dagger.internal.Factory;

public final class ResultProvider implements Factory<ServiceEndPointProvider> {
  @Override
  public ServiceEndPointProvider get() {
    return newInstance();
  }

  public static ResultProvider create() {
    return InstanceHolder.INSTANCE;
  }

  public static ServiceEndPointProvider newInstance() {
    return new ServiceEndPointProvider();
  }

  private static final class InstanceHolder {
    private static final ResultProvider INSTANCE = new ResultProvider();
  }
}
