package com.quavidex.aegis.di2;

import com.quavidex.aegis.data.api.CarrierTrialApi;
import com.quavidex.aegis.integration.ServiceEndPointProvider;
import com.quavidex.aegis.util.AnnotationAdapterFactory;

import retrofit2.y.a.a;

public final class ApiRepositoryProvider implements d.b.b_2<CarrierTrialApi> {
  private final f.a.a<h.c0> okHttpClientProvider;

  private final f.a.a<ServiceEndPointProvider> integrationProvider;

  private final f.a.a<AnnotationAdapterFactory> utilProvider;

  private final f.a.a<a> converterFactoryProvider;

  public ApiRepositoryProvider(f.a.a<h.c0> okHttpClientProvider,
      f.a.a<ServiceEndPointProvider> integrationProvider,
      f.a.a<AnnotationAdapterFactory> utilProvider,
      f.a.a<a> converterFactoryProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
    this.integrationProvider = integrationProvider;
    this.utilProvider = utilProvider;
    this.converterFactoryProvider = converterFactoryProvider;
  }

  public static ApiRepositoryProvider create(f.a.a<h.c0> okHttpClientProvider,
      f.a.a<ServiceEndPointProvider> integrationProvider,
      f.a.a<AnnotationAdapterFactory> utilProvider,
      f.a.a<a> converterFactoryProvider) {
    return new ApiRepositoryProvider(okHttpClientProvider, integrationProvider, utilProvider, converterFactoryProvider);
  }

  /**
   * The client arrives as d.a rather than h.c0. The other three arguments are plain resolved
   * values.
   */
  public static CarrierTrialApi provideApiRepository(d.a<h.c0> okHttpClient,
      ServiceEndPointProvider integration, AnnotationAdapterFactory util,
      a converterFactory) {
    return d.b.d_2.d(ApiModule.provideApiService(okHttpClient, integration, util, converterFactory));
  }

  @Override
  public CarrierTrialApi get() {
    // The HTTP client is handed over lazily.
    return provideApiRepository(d.b.a.a(okHttpClientProvider), integrationProvider.get(), utilProvider.get(), converterFactoryProvider.get());
  }
}
