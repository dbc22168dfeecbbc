/*
 * Dagger factory that builds a CarrierTrialApi from four injected providers. Each get() fetches
 * the endpoint provider, the annotation adapter factory and the Gson converter factory at once. It
 * wraps the OkHttp client provider in a Lazy and passes all four to ApiModule.provideApiService; a
 * null result throws NullPointerException. Nothing is cached here, so every get() calls
 * ApiModule.provideApiService again.
 */
package com.quavidex.aegis.di2;

import com.quavidex.aegis.data.api.CarrierTrialApi;
import com.quavidex.aegis.integration.ServiceEndPointProvider;
import com.quavidex.aegis.util.AnnotationAdapterFactory;

import retrofit2.converter.gson.GsonConverterFactory;

public final class ApiRepositoryProvider implements dagger.internal.Factory<CarrierTrialApi> {
  private final javax.inject.Provider<okhttp3.OkHttpClient> okHttpClientProvider;

  private final javax.inject.Provider<ServiceEndPointProvider> integrationProvider;

  private final javax.inject.Provider<AnnotationAdapterFactory> utilProvider;

  private final javax.inject.Provider<GsonConverterFactory> converterFactoryProvider;

  /**
   * The providers are only stored, not invoked, so building this factory resolves nothing.
   * Dependencies are fetched only when get() runs.
   */
  public ApiRepositoryProvider(javax.inject.Provider<okhttp3.OkHttpClient> okHttpClientProvider,
      javax.inject.Provider<ServiceEndPointProvider> integrationProvider,
      javax.inject.Provider<AnnotationAdapterFactory> utilProvider,
      javax.inject.Provider<GsonConverterFactory> converterFactoryProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
    this.integrationProvider = integrationProvider;
    this.utilProvider = utilProvider;
    this.converterFactoryProvider = converterFactoryProvider;
  }

  public static ApiRepositoryProvider create(javax.inject.Provider<okhttp3.OkHttpClient> okHttpClientProvider,
      javax.inject.Provider<ServiceEndPointProvider> integrationProvider,
      javax.inject.Provider<AnnotationAdapterFactory> utilProvider,
      javax.inject.Provider<GsonConverterFactory> converterFactoryProvider) {
    return new ApiRepositoryProvider(okHttpClientProvider, integrationProvider, utilProvider, converterFactoryProvider);
  }

  /**
   * Static entry point for callers that already hold the dependencies. The client arrives as a
   * Lazy, so it is not created until something calls its get().
   */
  public static CarrierTrialApi provideApiRepository(dagger.Lazy<okhttp3.OkHttpClient> okHttpClient,
      ServiceEndPointProvider integration, AnnotationAdapterFactory util,
      GsonConverterFactory converterFactory) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(ApiModule.provideApiService(okHttpClient, integration, util, converterFactory));
  }

  /**
   * DoubleCheck.lazy builds a fresh Lazy on each get() call, so its one-time caching of the client
   * covers only a single CarrierTrialApi build.
   */
  @Override
  public CarrierTrialApi get() {
    // The HTTP client is handed over lazily.
    return provideApiRepository(dagger.internal.DoubleCheck.lazy(okHttpClientProvider), integrationProvider.get(), utilProvider.get(), converterFactoryProvider.get());
  }
}
