package com.quavidex.aegis.preferences;

import android.content.SharedPreferences;

import com.quavidex.aegis.config.AppConfig;

/**
 * Every get() constructs a new ByteArrayPreferences. Its constructor reads shared preferences and,
 * when no value is stored yet, generates and writes one.
 */
@SuppressWarnings("all")
public final class ByteArrayPreferencesFactory implements d.b.b_2<ByteArrayPreferences> {
  private final f.a.a<SharedPreferences> preferencesProvider;

  private final f.a.a<AppConfig> settingsProvider;

  public ByteArrayPreferencesFactory(f.a.a<SharedPreferences> preferencesProvider,
      f.a.a<AppConfig> settingsProvider) {
    this.preferencesProvider = preferencesProvider;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public ByteArrayPreferences get() {
    return newInstance(preferencesProvider.get(), settingsProvider.get());
  }

  /**
   * Only stores the providers. Neither is read before get().
   */
  public static ByteArrayPreferencesFactory create(f.a.a<SharedPreferences> preferencesProvider,
      f.a.a<AppConfig> settingsProvider) {
    return new ByteArrayPreferencesFactory(preferencesProvider, settingsProvider);
  }

  /** Proxies {@link ByteArrayPreferences#ByteArrayPreferences(SharedPreferences, AppConfig)} */
  public static ByteArrayPreferences newInstance(SharedPreferences prefs, AppConfig appConfig) {
    return new ByteArrayPreferences(prefs, appConfig);
  }
}
