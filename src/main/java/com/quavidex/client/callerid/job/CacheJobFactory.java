/*
 * Dagger factory that builds a CacheManagerImpl from nine providers. get pulls one value from each
 * provider on every call and hands them to newInstance, which calls the constructor with the same
 * positional order. Nothing is cached here, so each get yields a new manager unless the caller
 * wraps this factory. create is the static entry point, and newInstance serves callers that
 * already hold the resolved objects.
 */
package com.quavidex.client.callerid.job;

import com.quavidex.api.data.service.UrlFetchService;
import com.quavidex.api.data.profile.ProfileApi;
import com.quavidex.client.callerid.dao.CacheHeaderUpdater;
import com.quavidex.client.callerid.dao.CallerIdDao;
import com.quavidex.client.callerid.dao.TranslationDao;
import com.quavidex.client.callerid.prefs.CachePreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.assets.cache.LineFileWriter;
import app.cache.ingestion.CallerIdMapper;
import app.cache.ingestion.LineParser;

/**
 * Arguments are matched by position, and several field names do not describe their type
 * (dispatcherProvider supplies the LineParser, cacheJobProvider the CallerIdMapper), so follow the
 * types when changing the order.
 */
public final class CacheJobFactory implements Factory<CacheManagerImpl> {
    private final Provider<CachePreferences> prefsProvider;
    private final Provider<ProfileApi> apiProvider;
    private final Provider<UrlFetchService> cacheApiProvider;
    private final Provider<CacheHeaderUpdater> daoProvider;
    private final Provider<LineFileWriter> sourceProvider;
    private final Provider<CallerIdDao> cacheDaoProvider;
    private final Provider<TranslationDao> dbDaoProvider;
    private final Provider<LineParser> dispatcherProvider;
    private final Provider<CallerIdMapper> cacheJobProvider;

    public CacheJobFactory(Provider<CachePreferences> prefsProvider, Provider<ProfileApi> apiProvider, Provider<UrlFetchService> cacheApiProvider, Provider<CacheHeaderUpdater> daoProvider, Provider<LineFileWriter> sourceProvider, Provider<CallerIdDao> cacheDaoProvider, Provider<TranslationDao> dbDaoProvider, Provider<LineParser> dispatcherProvider, Provider<CallerIdMapper> cacheJobProvider) {
        this.prefsProvider = prefsProvider;
        this.apiProvider = apiProvider;
        this.cacheApiProvider = cacheApiProvider;
        this.daoProvider = daoProvider;
        this.sourceProvider = sourceProvider;
        this.cacheDaoProvider = cacheDaoProvider;
        this.dbDaoProvider = dbDaoProvider;
        this.dispatcherProvider = dispatcherProvider;
        this.cacheJobProvider = cacheJobProvider;
    }

    public static CacheJobFactory create(Provider<CachePreferences> prefsProvider, Provider<ProfileApi> apiProvider, Provider<UrlFetchService> cacheApiProvider, Provider<CacheHeaderUpdater> daoProvider, Provider<LineFileWriter> sourceProvider, Provider<CallerIdDao> cacheDaoProvider, Provider<TranslationDao> dbDaoProvider, Provider<LineParser> dispatcherProvider, Provider<CallerIdMapper> cacheJobProvider) {
        return new CacheJobFactory(prefsProvider, apiProvider, cacheApiProvider, daoProvider, sourceProvider, cacheDaoProvider, dbDaoProvider, dispatcherProvider, cacheJobProvider);
    }

    /**
     * JobComponentImpl.createCacheManager passes the same nine kinds of argument in this order
     * straight to the constructor, so a change to the parameter list has to be made in both
     * places.
     */
    public static CacheManagerImpl newInstance(CachePreferences prefs, ProfileApi profileApi, UrlFetchService cacheApi, CacheHeaderUpdater dao, LineFileWriter source, CallerIdDao cacheDao, TranslationDao dbDao, LineParser dispatcher, CallerIdMapper cacheJob) {
        return new CacheManagerImpl(prefs, profileApi, cacheApi, dao, source, cacheDao, dbDao, dispatcher, cacheJob);
    }

    @Override
    public CacheManagerImpl get() {
        // Providers are asked in field order; an exception from any of them ends the call before
        // the manager is built.
        return newInstance(this.prefsProvider.get(), this.apiProvider.get(), this.cacheApiProvider.get(), this.daoProvider.get(), this.sourceProvider.get(), this.cacheDaoProvider.get(), this.dbDaoProvider.get(), this.dispatcherProvider.get(), this.cacheJobProvider.get());
    }
}
