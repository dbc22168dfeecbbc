/*
 * Dagger factory for SharedPreferences. It passes the Context its provider returns at each get()
 * to PreferencesModule.
 */
package com.quavidex.aegis.di2;

import android.content.Context;
import android.content.SharedPreferences;

public final class SharedPreferencesProvider implements dagger.internal.Factory<SharedPreferences> {
  private final javax.inject.Provider<Context> contextProvider;

  public SharedPreferencesProvider(javax.inject.Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static SharedPreferencesProvider create(javax.inject.Provider<Context> contextProvider) {
    return new SharedPreferencesProvider(contextProvider);
  }

  /**
   * Each call asks PreferenceManager again with the given Context. The null check raises
   * NullPointerException here, not at the injection site.
   */
  public static SharedPreferences provideSharedPreferences(Context context) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(PreferencesModule.providePreferences(context));
  }

  @Override
  public SharedPreferences get() {
    return provideSharedPreferences(contextProvider.get());
  }
}
