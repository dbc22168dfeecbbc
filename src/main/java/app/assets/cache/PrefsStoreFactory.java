/*
 * Dagger factory that builds an AssetDirectories from a Context and a CachePreferences. get()
 * reads both providers on every call and passes them to newInstance, so each call returns a new
 * instance.
 */
package app.assets.cache;

import android.content.Context;

import com.quavidex.client.callerid.prefs.CachePreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PrefsStoreFactory implements Factory<AssetDirectories> {
  private final Provider<Context> contextProvider;

  private final Provider<CachePreferences> prefsProvider;

  public PrefsStoreFactory(Provider<Context> contextProvider,
      Provider<CachePreferences> prefsProvider) {
    this.contextProvider = contextProvider;
    this.prefsProvider = prefsProvider;
  }

  public static PrefsStoreFactory create(Provider<Context> contextProvider,
      Provider<CachePreferences> prefsProvider) {
    return new PrefsStoreFactory(contextProvider, prefsProvider);
  }

  /**
   * Static entry point for building the object from values already in hand, without providers.
   */
  public static AssetDirectories newInstance(Context context, CachePreferences prefs) {
    return new AssetDirectories(context, prefs);
  }

  @Override
  public AssetDirectories get() {
    return newInstance(contextProvider.get(), prefsProvider.get());
  }
}
