/*
 * Dagger factory that builds a CountryPrefs around a SharedPreferences obtained from an injected
 * provider.
 */
package app.prefs;

import android.content.SharedPreferences;

public final class PreferencesStorageFactory implements dagger.internal.Factory<CountryPrefs> {
    private final javax.inject.Provider<SharedPreferences> preferencesProvider;

    public PreferencesStorageFactory(javax.inject.Provider<SharedPreferences> preferencesProvider) {
        this.preferencesProvider = preferencesProvider;
    }

    public static PreferencesStorageFactory create(
            javax.inject.Provider<SharedPreferences> preferencesProvider) {
        return new PreferencesStorageFactory(preferencesProvider);
    }

    public static CountryPrefs newInstance(SharedPreferences preferences) {
        return new CountryPrefs(preferences);
    }

    @Override
    public CountryPrefs get() {
        // Each get asks the provider again and constructs a new CountryPrefs. newInstance serves
        // callers that already hold the preferences.
        return newInstance(preferencesProvider.get());
    }
}
