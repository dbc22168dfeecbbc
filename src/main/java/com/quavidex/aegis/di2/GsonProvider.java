package com.quavidex.aegis.di2;

import com.google.gson.Gson;

public final class GsonProvider implements d.b.b_2<Gson> {
  public static GsonProvider create() {
    return GsonProvider.InstanceHolder.instance;
  }

  public static Gson provideGson() {
    return d.b.d_2.d(ApiModule.provideGson());
  }

  @Override
  public Gson get() {
    return provideGson();
  }

  /**
   * Created on the first create() call, and JVM class initialization makes this thread-safe.
   */
  private static final class InstanceHolder {
    private static final GsonProvider instance = new GsonProvider();
  }
}
