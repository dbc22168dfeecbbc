/*
 * Dagger factory for ByteArrayPreferences: create wraps providers of the SharedPreferences and the
 * AppConfig, and each get reads both and builds an instance through newInstance. Because the
 * constructor checks the stored byte value, each get may read or write the "byteArray" preference.
 */
package com.quavidex.aegis.preferences;

import android.content.SharedPreferences;

import com.quavidex.aegis.config.AppConfig;

import dagger.internal.Factory;
import javax.inject.Provider;

@SuppressWarnings("all")
public final class ByteArrayPreferencesFactory implements Factory<ByteArrayPreferences> {
  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<AppConfig> settingsProvider;

  public ByteArrayPreferencesFactory(Provider<SharedPreferences> preferencesProvider,
      Provider<AppConfig> settingsProvider) {
    this.preferencesProvider = preferencesProvider;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public ByteArrayPreferences get() {
    // Nothing is cached, so every call constructs a separate ByteArrayPreferences over whatever
    // the two providers return.
    return newInstance(preferencesProvider.get(), settingsProvider.get());
  }

  public static ByteArrayPreferencesFactory create(Provider<SharedPreferences> preferencesProvider,
      Provider<AppConfig> settingsProvider) {
    return new ByteArrayPreferencesFactory(preferencesProvider, settingsProvider);
  }

  /** Proxies {@link ByteArrayPreferences#ByteArrayPreferences(SharedPreferences, AppConfig)} */
  public static ByteArrayPreferences newInstance(SharedPreferences prefs, AppConfig appConfig) {
    return new ByteArrayPreferences(prefs, appConfig);
  }
}
