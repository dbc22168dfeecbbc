package app.prefs;

import android.content.SharedPreferences;

/**
 * Builds a new TokenStorage on each get(), and each one reads the stored key bytes again in its
 * constructor.
 */
public final class TokenStorageFactory implements d.b.b_2<TokenStorage> {
    private final f.a.a<SharedPreferences> preferencesProvider;

    public TokenStorageFactory(f.a.a<SharedPreferences> preferencesProvider) {
        this.preferencesProvider = preferencesProvider;
    }

    public static TokenStorageFactory create(
            f.a.a<SharedPreferences> preferencesProvider) {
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
