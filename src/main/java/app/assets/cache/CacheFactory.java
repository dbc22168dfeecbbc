/*
 * Dagger factory that builds an AssetCache from a Context and an AssetDirectories, each taken from
 * its own provider. get() asks both providers and passes the values to newInstance, so every call
 * creates a new AssetCache rather than handing back a shared one.
 */
package app.assets.cache;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CacheFactory implements Factory<AssetCache> {
  private final Provider<Context> contextProvider;

  private final Provider<AssetDirectories> dependencyProvider;

  public CacheFactory(Provider<Context> contextProvider, Provider<AssetDirectories> dependencyProvider) {
    this.contextProvider = contextProvider;
    this.dependencyProvider = dependencyProvider;
  }

  public static CacheFactory create(Provider<Context> contextProvider,
      Provider<AssetDirectories> dependencyProvider) {
    return new CacheFactory(contextProvider, dependencyProvider);
  }

  public static AssetCache newInstance(Context context, AssetDirectories dependency) {
    return new AssetCache(context, dependency);
  }

  @Override
  public AssetCache get() {
    // Both providers are read at the moment of each call, not when the factory is constructed.
    return newInstance(contextProvider.get(), dependencyProvider.get());
  }
}
