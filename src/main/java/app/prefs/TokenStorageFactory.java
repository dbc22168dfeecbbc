package app.prefs;

import android.content.SharedPreferences;

/**
 * Builds a new TokenStorage on each get(), and each one reads the stored key bytes again in its
 * constructor.
 */
public final class TokenStorageFactory implements dagger.internal.Factory<TokenStorage> {
    private final javax.inject.Provider<SharedPreferences> preferencesProvider;

    public TokenStorageFactory(javax.inject.Provider<SharedPreferences> preferencesProvider) {
        this.preferencesProvider = preferencesProvider;
    }

    public static TokenStorageFactory create(
            javax.inject.Provider<SharedPreferences> preferencesProvider) {
        return new TokenStorageFactory(preferencesProvider);
    }

    public static TokenStorage newInstance(SharedPreferences preferences) {
        return new TokenStorage(preferences);
    }

    @Override
    public TokenStorage get() {
        return newInstance(preferencesProvider.get());
    }
}
