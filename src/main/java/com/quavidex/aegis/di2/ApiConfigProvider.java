/*
 * Dagger factory for a GzipInterceptor. create() returns one shared, stateless instance, and each
 * get() calls ApiModule.provideApiErrorHandler again, throwing NullPointerException if it returns
 * null.
 */
package com.quavidex.aegis.di2;

import com.quavidex.aegis.data.api.GzipInterceptor;

public final class ApiConfigProvider implements dagger.internal.Factory<GzipInterceptor> {
  public static ApiConfigProvider create() {
    return ApiConfigProvider.InstanceHolder.instance;
  }

  public static GzipInterceptor provideApiConfig() {
    return dagger.internal.Preconditions.checkNotNullFromProvides(ApiModule.provideApiErrorHandler());
  }

  @Override
  public GzipInterceptor get() {
    return provideApiConfig();
  }

  private static final class InstanceHolder {
    private static final ApiConfigProvider instance = new ApiConfigProvider();
  }
}
