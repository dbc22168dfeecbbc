/*
 * Dagger factory for AssetRepository, built from a Context, a FileFetchService, an AssetCache and
 * two classes from this package. These are a CacheLimitsHeaderUpdater, the type
 * PreferencesStoreFactory builds, and a PreloadedAssetMapper, the type DefaultStoreFactory builds.
 * get resolves the five providers in order and passes them to newInstance, producing a new
 * repository on each call.
 */
package com.quavidex.client.callerid.dao;

import android.content.Context;

import app.assets.cache.AssetCache;

import com.quavidex.api.data.service.FileFetchService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CallerIdStoreFactory implements Factory<AssetRepository> {

    private final Provider<Context> contextProvider;
    private final Provider<FileFetchService> apiProvider;
    private final Provider<CacheLimitsHeaderUpdater> configProvider;
    /**
     * clockProvider supplies the AssetCache and cacheProvider the PreloadedAssetMapper; wiring
     * follows type and position, not the field names.
     */
    private final Provider<AssetCache> clockProvider;
    private final Provider<PreloadedAssetMapper> cacheProvider;

    public CallerIdStoreFactory(Provider<Context> contextProvider,
                                Provider<FileFetchService> apiProvider,
                                Provider<CacheLimitsHeaderUpdater> configProvider,
                                Provider<AssetCache> clockProvider,
                                Provider<PreloadedAssetMapper> cacheProvider) {
      this.contextProvider = contextProvider;
      this.apiProvider = apiProvider;
      this.configProvider = configProvider;
      this.clockProvider = clockProvider;
      this.cacheProvider = cacheProvider;
    }

    @Override
    public AssetRepository get() {
      // Providers are resolved in the order the AssetRepository constructor takes its parameters,
      // so reordering one side requires reordering the other.
      return newInstance(contextProvider.get(), apiProvider.get(), configProvider.get(), clockProvider.get(), cacheProvider.get());
    }

    public static CallerIdStoreFactory create(Provider<Context> contextProvider,
                                              Provider<FileFetchService> apiProvider,
                                              Provider<CacheLimitsHeaderUpdater> configProvider,
                                              Provider<AssetCache> clockProvider,
                                              Provider<PreloadedAssetMapper> cacheProvider) {
      return new CallerIdStoreFactory(contextProvider, apiProvider, configProvider, clockProvider, cacheProvider);
    }

    public static AssetRepository newInstance(Context context, FileFetchService api,
      CacheLimitsHeaderUpdater config, AssetCache clock, PreloadedAssetMapper cache) {
      // Usable directly when all five objects already exist, with no providers involved.
      return new AssetRepository(context, api, config, clock, cache);
    }
  }
