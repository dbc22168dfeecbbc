/*
 * Dagger factory for CallerIdRepository: it holds eleven providers, and each get resolves all of
 * them and passes the results to newInstance in constructor order. HashedCountriesDao,
 * EmptyCountryCodeProvider and TranslationDao are not imported, so they resolve to this package's
 * classes. The last two are the types SimpleDaoFactory and ServiceDaoFactory build. newInstance
 * can also be called directly with ready-made objects, bypassing the providers.
 */
package com.quavidex.client.callerid.dao;

import app.cache.ingestion.CallerIdMapper;
import app.cache.ingestion.EventRequestBuilder;
import app.cache.ingestion.HashingDecisionHolder;
import app.callerid.lookup.PerformanceManager;
import app.db.dao.CallerIdDao;

import com.quavidex.api.data.dao.CountryCodeResolver;
import com.quavidex.api.data.profile.ProfileApi;
import com.quavidex.client.callerid.prefs.CachePreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CallerIdManagerFactory implements Factory<CallerIdRepository> {

    /**
     * Each field reaches the constructor by type and position, not by name; for instance,
     * cacheProvider supplies the EventRequestBuilder and serviceProvider2 the
     * HashingDecisionHolder.
     */
    private final Provider<ProfileApi> dataProvider;
    private final Provider<CallerIdDao> dbProvider;
    private final Provider<HashedCountriesDao> simpleDaoProvider;
    private final Provider<EmptyCountryCodeProvider> defaultDaoProvider;
    private final Provider<EventRequestBuilder> cacheProvider;
    private final Provider<CallerIdMapper> settingsProvider;
    private final Provider<TranslationDao> serviceProvider;
    private final Provider<CachePreferences> preferencesProvider;
    private final Provider<CountryCodeResolver> userProvider;
    private final Provider<HashingDecisionHolder> serviceProvider2;
    private final Provider<PerformanceManager> permissionProvider;

    /**
     * Only stores the providers; nothing is resolved until get runs.
     */
    public CallerIdManagerFactory(Provider<ProfileApi> dataProvider,
                                  Provider<CallerIdDao> dbProvider,
                                  Provider<HashedCountriesDao> simpleDaoProvider,
                                  Provider<EmptyCountryCodeProvider> defaultDaoProvider,
                                  Provider<EventRequestBuilder> cacheProvider,
                                  Provider<CallerIdMapper> settingsProvider,
                                  Provider<TranslationDao> serviceProvider,
                                  Provider<CachePreferences> preferencesProvider,
                                  Provider<CountryCodeResolver> userProvider,
                                  Provider<HashingDecisionHolder> serviceProvider2,
                                  Provider<PerformanceManager> permissionProvider) {
      this.dataProvider = dataProvider;
      this.dbProvider = dbProvider;
      this.simpleDaoProvider = simpleDaoProvider;
      this.defaultDaoProvider = defaultDaoProvider;
      this.cacheProvider = cacheProvider;
      this.settingsProvider = settingsProvider;
      this.serviceProvider = serviceProvider;
      this.preferencesProvider = preferencesProvider;
      this.userProvider = userProvider;
      this.serviceProvider2 = serviceProvider2;
      this.permissionProvider = permissionProvider;
    }

    @Override
    public CallerIdRepository get() {
      // Every call resolves all eleven providers from left to right and builds a new repository. A
      // provider that throws stops the build before the repository constructor is reached.
      return newInstance(dataProvider.get(), dbProvider.get(), simpleDaoProvider.get(), defaultDaoProvider.get(), cacheProvider.get(), settingsProvider.get(), serviceProvider.get(), preferencesProvider.get(), userProvider.get(), serviceProvider2.get(), permissionProvider.get());
    }

    public static CallerIdManagerFactory create(Provider<ProfileApi> dataProvider,
                                                Provider<CallerIdDao> dbProvider,
                                                Provider<HashedCountriesDao> simpleDaoProvider,
                                                Provider<EmptyCountryCodeProvider> defaultDaoProvider,
                                                Provider<EventRequestBuilder> cacheProvider,
                                                Provider<CallerIdMapper> settingsProvider,
                                                Provider<TranslationDao> serviceProvider,
                                                Provider<CachePreferences> preferencesProvider,
                                                Provider<CountryCodeResolver> userProvider,
                                                Provider<HashingDecisionHolder> serviceProvider2,
                                                Provider<PerformanceManager> permissionProvider) {
      // Same as calling the constructor; it exists so wiring code can use a static entry point.
      return new CallerIdManagerFactory(dataProvider, dbProvider, simpleDaoProvider, defaultDaoProvider, cacheProvider, settingsProvider, serviceProvider, preferencesProvider, userProvider, serviceProvider2, permissionProvider);
    }

    public static CallerIdRepository newInstance(ProfileApi data, CallerIdDao db,
      HashedCountriesDao simpleDao, EmptyCountryCodeProvider defaultDao, EventRequestBuilder cache,
      CallerIdMapper settings, TranslationDao service, CachePreferences prefs,
      CountryCodeResolver user, HashingDecisionHolder service2, PerformanceManager permission) {
      // Arguments are passed by position and must follow the parameter order of the
      // CallerIdRepository constructor.
      return new CallerIdRepository(data, db, simpleDao, defaultDao, cache, settings, service, prefs, user, service2, permission);
    }
  }
