/*
 * Dagger factory for Gson. create() returns one shared instance, and each get() calls
 * ApiModule.provideGson again and rejects a null result.
 */
package com.quavidex.aegis.di2;

import com.google.gson.Gson;

public final class GsonProvider implements dagger.internal.Factory<Gson> {
  public static GsonProvider create() {
    return GsonProvider.InstanceHolder.instance;
  }

  public static Gson provideGson() {
    return dagger.internal.Preconditions.checkNotNullFromProvides(ApiModule.provideGson());
  }

  @Override
  public Gson get() {
    return provideGson();
  }

  private static final class InstanceHolder {
    private static final GsonProvider instance = new GsonProvider();
  }
}
