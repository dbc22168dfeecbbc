/*
 * Dagger factory for a ContentTypeInterceptor. create() returns one shared, stateless instance,
 * and each get() calls ApiModule.provideFuzzyAdapter afresh, throwing NullPointerException if it
 * returns null.
 */
package com.quavidex.aegis.di2;

import com.quavidex.aegis.data.api.ContentTypeInterceptor;

public final class ApiServiceProvider implements dagger.internal.Factory<ContentTypeInterceptor> {
  public static ApiServiceProvider create() {
    return ApiServiceProvider.InstanceHolder.instance;
  }

  public static ContentTypeInterceptor provideApiService() {
    return dagger.internal.Preconditions.checkNotNullFromProvides(ApiModule.provideFuzzyAdapter());
  }

  @Override
  public ContentTypeInterceptor get() {
    return provideApiService();
  }

  private static final class InstanceHolder {
    private static final ApiServiceProvider instance = new ApiServiceProvider();
  }
}
