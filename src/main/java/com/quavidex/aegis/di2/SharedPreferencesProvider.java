package com.quavidex.aegis.di2;

import android.content.Context;
import android.content.SharedPreferences;

public final class SharedPreferencesProvider implements d.b.b_2<SharedPreferences> {
  private final f.a.a<Context> contextProvider;

  /**
   * Only stores the provider. The context is not fetched until get(), so building this object
   * never touches it.
   */
  public SharedPreferencesProvider(f.a.a<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static SharedPreferencesProvider create(f.a.a<Context> contextProvider) {
    return new SharedPreferencesProvider(contextProvider);
  }

  public static SharedPreferences provideSharedPreferences(Context context) {
    return d.b.d_2.d(PreferencesModule.providePreferences(context));
  }

  @Override
  public SharedPreferences get() {
    return provideSharedPreferences(contextProvider.get());
  }
}
