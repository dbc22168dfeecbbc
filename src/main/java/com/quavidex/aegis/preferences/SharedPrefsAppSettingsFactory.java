/*
 * Dagger factory that builds SharedPrefsAppSettings from a SharedPreferences provider and an
 * AppConfig provider. get() pulls a value from each provider and hands both to newInstance, which
 * calls the constructor, so every get() yields a new settings object over whatever store the
 * provider returns. create only wraps the two providers.
 */
package com.quavidex.aegis.preferences;

import android.content.SharedPreferences;

import com.quavidex.aegis.config.AppConfig;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class SharedPrefsAppSettingsFactory implements Factory<SharedPrefsAppSettings> {
    private final Provider<SharedPreferences> prefsProvider;
    private final Provider<AppConfig> identityProvider;

    public SharedPrefsAppSettingsFactory(Provider<SharedPreferences> prefsProvider, Provider<AppConfig> identityProvider) {
        this.prefsProvider = prefsProvider;
        this.identityProvider = identityProvider;
    }

    @Override
    public SharedPrefsAppSettings get() {
        return newInstance(prefsProvider.get(), identityProvider.get());
    }

    public static SharedPrefsAppSettingsFactory create(Provider<SharedPreferences> prefsProvider, Provider<AppConfig> identityProvider) {
        return new SharedPrefsAppSettingsFactory(prefsProvider, identityProvider);
    }

    public static SharedPrefsAppSettings newInstance(SharedPreferences prefs, AppConfig identity) {
        return new SharedPrefsAppSettings(prefs, identity);
    }
}
