package com.quavidex.aegis.di2;

import com.quavidex.aegis.config.AppConfig;

import h.l0.a;

public final class InterceptorProvider implements d.b.b_2<a> {
  private final f.a.a<AppConfig> appConfigProvider;

  public InterceptorProvider(f.a.a<AppConfig> appConfigProvider) {
    this.appConfigProvider = appConfigProvider;
  }

  public static InterceptorProvider create(f.a.a<AppConfig> appConfigProvider) {
    return new InterceptorProvider(appConfigProvider);
  }

  public static a provideInterceptor(AppConfig appConfig) {
    return d.b.d_2.d(ApiModule.provideLoggingInterceptor(appConfig));
  }

  @Override
  public a get() {
    // The config is read from appConfigProvider on each get(), so each interceptor is built from
    // the config returned at that call.
    return provideInterceptor(appConfigProvider.get());
  }
}
