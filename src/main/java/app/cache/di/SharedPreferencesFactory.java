/*
 * Supplies SharedPreferences by passing a Context, fetched from contextProvider on each get, to
 * getCachePreferences on the stored CacheSharedPreferencesProvider; a null result is rejected with
 * a NullPointerException.
 */
package app.cache.di;

import android.content.Context;
import android.content.SharedPreferences;

public final class SharedPreferencesFactory implements dagger.internal.Factory<SharedPreferences> {

  /**
   * Held directly rather than through a Provider, so the same module object serves every get call.
   */
  private final CacheSharedPreferencesProvider factoryProvider;

  private final javax.inject.Provider<Context> contextProvider;

  public SharedPreferencesFactory(CacheSharedPreferencesProvider factoryProvider,
      javax.inject.Provider<Context> contextProvider) {
    this.factoryProvider = factoryProvider;
    this.contextProvider = contextProvider;
  }

  public static SharedPreferencesFactory create(CacheSharedPreferencesProvider factoryProvider,
      javax.inject.Provider<Context> contextProvider) {
    return new SharedPreferencesFactory(factoryProvider, contextProvider);
  }

  public static SharedPreferences providePreferences(CacheSharedPreferencesProvider instance,
      Context context) {
    SharedPreferences preferences = instance.getCachePreferences(context);
    dagger.internal.Preconditions.checkNotNullFromProvides(preferences);
    return preferences;
  }

  @Override
  public SharedPreferences get() {
    // The context is requested before providePreferences runs, so a failure in contextProvider
    // surfaces before the module is called at all.
    return providePreferences(this.factoryProvider, this.contextProvider.get());
  }
}
