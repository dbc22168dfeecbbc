/*
 * Dagger factory for the HttpLoggingInterceptor, which ApiModule.provideLoggingInterceptor builds
 * from the AppConfig its provider returns at each get().
 */
package com.quavidex.aegis.di2;

import com.quavidex.aegis.config.AppConfig;

import okhttp3.logging.HttpLoggingInterceptor;

public final class InterceptorProvider implements dagger.internal.Factory<HttpLoggingInterceptor> {
  private final javax.inject.Provider<AppConfig> appConfigProvider;

  public InterceptorProvider(javax.inject.Provider<AppConfig> appConfigProvider) {
    this.appConfigProvider = appConfigProvider;
  }

  public static InterceptorProvider create(javax.inject.Provider<AppConfig> appConfigProvider) {
    return new InterceptorProvider(appConfigProvider);
  }

  /**
   * Static variant for callers that hold an AppConfig. A null interceptor from ApiModule ends in
   * NullPointerException here instead of being handed on.
   */
  public static HttpLoggingInterceptor provideInterceptor(AppConfig appConfig) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(ApiModule.provideLoggingInterceptor(appConfig));
  }

  @Override
  public HttpLoggingInterceptor get() {
    return provideInterceptor(appConfigProvider.get());
  }
}
