/*
 * Dagger factory that turns the injected Gson into a Retrofit GsonConverterFactory through
 * ApiModule.provideConverterFactory.
 */
package com.quavidex.aegis.di2;

import com.google.gson.Gson;

import retrofit2.converter.gson.GsonConverterFactory;

public final class ConverterFactoryProvider implements dagger.internal.Factory<GsonConverterFactory> {
  private final javax.inject.Provider<Gson> gsonProvider;

  public ConverterFactoryProvider(javax.inject.Provider<Gson> gsonProvider) {
    this.gsonProvider = gsonProvider;
  }

  public static ConverterFactoryProvider create(javax.inject.Provider<Gson> gsonProvider) {
    return new ConverterFactoryProvider(gsonProvider);
  }

  public static GsonConverterFactory provideConverterFactory(Gson gson) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(ApiModule.provideConverterFactory(gson));
  }

  @Override
  public GsonConverterFactory get() {
    // The Gson provider is read on every call, so whether converter factories share one Gson
    // depends on how that provider is scoped.
    return provideConverterFactory(gsonProvider.get());
  }
}
