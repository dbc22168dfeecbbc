package app.prefs;

import android.content.SharedPreferences;

/**
 * Creates a new CountryPrefs on every get() and fetches SharedPreferences from the provider each
 * time, with no caching here.
 */
public final class PreferencesStorageFactory implements d.b.b_2<CountryPrefs> {
    private final f.a.a<SharedPreferences> preferencesProvider;

    public PreferencesStorageFactory(f.a.a<SharedPreferences> preferencesProvider) {
        this.preferencesProvider = preferencesProvider;
    }

    public static PreferencesStorageFactory create(
            f.a.a<SharedPreferences> preferencesProvider) {
        return new PreferencesStorageFactory(preferencesProvider);
    }

    public static CountryPrefs newInstance(SharedPreferences preferences) {
        return new CountryPrefs(preferences);
    }

    @Override
    public CountryPrefs get() {
        return newInstance(preferencesProvider.get());
    }
}
