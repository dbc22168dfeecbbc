package com.quavidex.aegis.di2;

import com.google.gson.Gson;

import retrofit2.y.a.a;

/**
 * Builds the converter factory from Gson. The Gson is pulled from gsonProvider on every get() and
 * is never held here.
 */
public final class ConverterFactoryProvider implements d.b.b_2<a> {
  private final f.a.a<Gson> gsonProvider;

  public ConverterFactoryProvider(f.a.a<Gson> gsonProvider) {
    this.gsonProvider = gsonProvider;
  }

  public static ConverterFactoryProvider create(f.a.a<Gson> gsonProvider) {
    return new ConverterFactoryProvider(gsonProvider);
  }

  public static a provideConverterFactory(Gson gson) {
    return d.b.d_2.d(ApiModule.provideConverterFactory(gson));
  }

  @Override
  public a get() {
    return provideConverterFactory(gsonProvider.get());
  }
}
