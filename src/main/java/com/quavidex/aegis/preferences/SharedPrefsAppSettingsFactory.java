package com.quavidex.aegis.preferences;

import android.content.SharedPreferences;

import com.quavidex.aegis.config.AppConfig;

/**
 * Each get() call reads both providers and builds a new SharedPrefsAppSettings. This class keeps
 * no instance of its own, so nothing is shared between calls.
 */
public final class SharedPrefsAppSettingsFactory implements d.b.b_2<SharedPrefsAppSettings> {
    private final f.a.a<SharedPreferences> prefsProvider;
    private final f.a.a<AppConfig> identityProvider;

    public SharedPrefsAppSettingsFactory(f.a.a<SharedPreferences> prefsProvider, f.a.a<AppConfig> identityProvider) {
        this.prefsProvider = prefsProvider;
        this.identityProvider = identityProvider;
    }

    @Override
    public SharedPrefsAppSettings get() {
        return newInstance(prefsProvider.get(), identityProvider.get());
    }

    public static SharedPrefsAppSettingsFactory create(f.a.a<SharedPreferences> prefsProvider, f.a.a<AppConfig> identityProvider) {
        return new SharedPrefsAppSettingsFactory(prefsProvider, identityProvider);
    }

    public static SharedPrefsAppSettings newInstance(SharedPreferences prefs, AppConfig identity) {
        return new SharedPrefsAppSettings(prefs, identity);
    }
}
