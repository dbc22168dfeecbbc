package app.cache.di;

import android.content.Context;
import android.content.SharedPreferences;

public final class SharedPreferencesFactory implements d.b.b_2<SharedPreferences> {

  private final CacheSharedPreferencesProvider factoryProvider;

  private final f.a.a<Context> contextProvider;

  public SharedPreferencesFactory(CacheSharedPreferencesProvider factoryProvider,
      f.a.a<Context> contextProvider) {
    this.factoryProvider = factoryProvider;
    this.contextProvider = contextProvider;
  }

  public static SharedPreferencesFactory create(CacheSharedPreferencesProvider factoryProvider,
      f.a.a<Context> contextProvider) {
    return new SharedPreferencesFactory(factoryProvider, contextProvider);
  }

  /**
   * The preferences come from getCachePreferences for the given context. get() fetches a fresh
   * Context from the provider each time rather than storing one.
   */
  public static SharedPreferences providePreferences(CacheSharedPreferencesProvider instance,
      Context context) {
    SharedPreferences preferences = instance.getCachePreferences(context);
    d.b.d_2.d(preferences);
    return preferences;
  }

  @Override
  public SharedPreferences get() {
    return providePreferences(this.factoryProvider, this.contextProvider.get());
  }
}
