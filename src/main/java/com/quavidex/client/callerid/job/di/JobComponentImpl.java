/*
 * Builds and injects the objects used by two background services: ProfileCacheDownloadService
 * receives a CacheManagerImpl and CleanCacheService a CallerIdRepository. A Builder collects the
 * modules, and the private constructor stores the ones needed later. initialize then wires the
 * network chain as providers: some are wrapped in DoubleCheck so they are created once and reused,
 * while others call their module again on every get. The private create helpers build a new object
 * graph on each call from those providers and modules. Only the memoized OkHttp clients, Retrofit
 * instances, interceptors and similar objects are shared between injections.
 */
package com.quavidex.client.callerid.job.di;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.quavidex.api.data.ClientInfoManager;
import com.quavidex.api.data.SelectInfoCallback;
import com.quavidex.api.data.dao.AuthTokenDao;
import com.quavidex.api.data.dao.CountryCodeResolver;
import com.quavidex.api.data.dao.CountryProvider;
import com.quavidex.api.data.dao.ProfileDaoFactory;
import com.quavidex.api.data.interceptor.AuthRetryInterceptor;
import com.quavidex.api.data.interceptor.HeaderInterceptor;
import com.quavidex.api.data.interceptor.InitGuard;
import com.quavidex.api.data.interceptor.LogToFileInterceptor;
import com.quavidex.api.data.interceptor.OfflineInterceptor;
import com.quavidex.api.data.interceptor.RetryAfterInterceptor;
import com.quavidex.api.data.interceptor.support.EndpointGoneInterceptor;
import com.quavidex.api.data.interceptor.support.RetiredEndpointInterceptor;
import com.quavidex.api.data.provider.DataProvider;
import com.quavidex.api.data.service.UrlFetchService;
import com.quavidex.api.data.auth.CountryHashService;
import com.quavidex.api.data.auth.AuthApi;
import com.quavidex.api.data.profile.ProfileApi;
import com.quavidex.api.util.performance.TrackerFactory;
import com.quavidex.client.callerid.dao.ApiHashedCountriesDao;
import com.quavidex.client.callerid.dao.CacheHeaderUpdater;
import com.quavidex.client.callerid.dao.CallerIdRepository;
import com.quavidex.client.callerid.dao.EmptyCountryCodeProvider;
import com.quavidex.client.callerid.dao.HashingCountryCodeProvider;
import com.quavidex.client.callerid.dao.TranslationDao;
import com.quavidex.client.callerid.job.CacheManagerImpl;
import com.quavidex.client.callerid.job.services.CleanCacheService;
import com.quavidex.client.callerid.job.services.CleanCacheServiceInjector;
import com.quavidex.client.callerid.job.services.ProfileCacheDownloadService;
import com.quavidex.client.callerid.job.services.ProfileCacheDownloadServiceInjector;
import com.quavidex.client.callerid.prefs.Cache;
import com.quavidex.client.callerid.prefs.CachePreferences;
import com.quavidex.client.callerid.prefs.CallerIdPreferences;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;

import app.auth.token.AuthRepository;
import app.api.ClientInfoModule;
import app.network.api.ApiServiceFactory;
import app.di.factory.SharedPreferencesProvider;
import app.di.factory.AppProvidersModule;
import app.di.factory.AuthRetrofitFactory;
import app.di.factory.AuthServiceCreator;
import app.di.factory.AuthServiceFactory;
import app.di.factory.CallerProfileGsonRetrofitFactory;
import app.di.factory.CallerProfileRetrofitFallbackFactory;
import app.di.factory.LocalDataSourceFactory;
import app.api.config.ApiConfig;
import app.api.config.ProductInfoProvider;
import app.api.config.FeatureSource;
import app.api.config.IntValueSource;
import app.api.config.JwsTokenProvider;
import app.api.config.SessionSource;
import app.api.config.StringMapSource;
import app.api.config.UserIdentity;
import app.obvinia.NetworkEventWriter;
import app.obvinia.interceptor.NetworkLoggingInterceptor;
import app.prefs.CountryPrefs;
import app.prefs.PreferencesStorageFactory;
import app.prefs.TokenStorage;
import app.prefs.TokenStorageFactory;
import app.repost.di.RepostModule;
import app.cache.di.CacheFactory;
import app.cache.di.CacheSharedPreferencesProvider;
import app.cache.di.ContextFactory;
import app.cache.di.GsonFactory;
import app.cache.di.PerformanceReporterFactory;
import app.cache.di.PreferenceStoreFactory;
import app.cache.di.SharedPreferencesFactory;
import app.assets.cache.LineFileWriter;
import app.cache.ingestion.CallerIdMapper;
import app.cache.ingestion.EventRequestBuilder;
import app.cache.ingestion.HashingDecisionHolder;
import app.cache.ingestion.LineParser;
import app.database.provider.DataModule;

public final class JobComponentImpl implements JobComponent {
   
    /**
     * Not memoized: every get asks the PerformanceModuleFactory for a new TrackerFactory. It is
     * read only inside jwsTokenProvider.
     */
    private Provider<TrackerFactory> trackerFactoryProvider;

    /**
     * Memoized Retrofit for the authentication endpoints, built on baseOkHttpClientProvider rather
     * than on the client the profile Retrofit uses.
     */
    private Provider<Retrofit> authRetrofitProvider;

    private Provider<AuthApi> authApiProvider;

    private Provider<JwsTokenProvider> jwsTokenProvider;

    private Provider<FeatureSource> featureSourceProvider;

    private Provider<SelectInfoCallback> selectInfoCallbackProvider;

    /**
     * Filled with the com.quavidex.api.data.dao.AuthRepository class, while authRepositoryProvider
     * holds the imported app.auth.token.AuthRepository. Both are read only when initGuardProvider
     * first builds its value.
     */
    private Provider<AuthTokenDao> authTokenDaoProvider;

    private Provider<AuthRepository> authRepositoryProvider;

    /**
     * Memoized, so the AuthTokenDao and AuthRepository it pulls are built once per component, when
     * timeoutOkHttpClientProvider first builds its client.
     */
    private Provider<InitGuard> initGuardProvider;

    private Provider<LogToFileInterceptor> logToFileInterceptorProvider;

    private Provider<RetiredEndpointInterceptor> retiredEndpointInterceptorProvider;

    private Provider<EndpointGoneInterceptor> endpointGoneInterceptorProvider;

    /**
     * Not memoized, but it is read only inside the memoized networkEventWriterProvider, so one
     * Gson from provideDtoGson feeds the event writer. The auth Retrofit wraps provideDtoGson in
     * its own DoubleCheck and gets a separate instance.
     */
    private Provider<Gson> dtoGsonProvider;

    private Provider<NetworkEventWriter> networkEventWriterProvider;

    private Provider<NetworkLoggingInterceptor> networkLoggingInterceptorProvider;

    private Provider<IntValueSource> intValueSourceProvider;

    /**
     * Memoized client from provideOkHttpClient that carries the full interceptor set, including
     * initGuard. It backs profileRetrofitProvider and therefore every ProfileApi and
     * CountryHashService.
     */
    private Provider<OkHttpClient> timeoutOkHttpClientProvider;

    /**
     * Memoized Retrofit shared by every ProfileApi and CountryHashService the create helpers
     * build; it reads bodies with the component's gsonProvider.
     */
    private Provider<Retrofit> profileRetrofitProvider;

    /**
     * Memoized client given only the logging interceptor, the context and a fresh builder. None of
     * the header, auth-retry, offline or retry-after interceptors are passed to it.
     */
    private Provider<OkHttpClient> fallbackOkHttpClientProvider;

  
	private Provider<HttpLoggingInterceptor> loggingInterceptorProvider;
  
    /**
     * Memoized Retrofit over the fallback client; in this class it serves only UrlFetchService.
     */
    private Provider<Retrofit> profileRetrofitFallbackProvider;
    /**
     * Memoized Gson from providersModule, read only by the profile Retrofit. CallerIdPreferences
     * takes its Gson from GsonFactory instead.
     */
    private Provider<Gson> gsonProvider;

    private Provider<Context> contextProvider;

    private Provider<ClientInfoManager> clientInfoManagerProvider;

    private Provider<SessionSource> sessionSourceProvider;

    private Provider<ProductInfoProvider> configProvider;

    private Provider<UserIdentity> userIdentityProvider;

    private Provider<CountryProvider> countryProviderProvider;

    /**
     * Not memoized: each get resolves the app SharedPreferences again from contextProvider.
     * Memoized consumers such as retryAfterInterceptorProvider keep the instance they received
     * first.
     */
    private Provider<SharedPreferences> sharedPreferencesProvider;

    private Provider<CountryPrefs> countryPrefsProvider;

    /**
     * Feeds only the header chain through stringMapSourceProvider. createCountryCodeResolver
     * builds its own instances for the cache graph.
     */
    private Provider<CountryCodeResolver> countryCodeResolverProvider;

    private Provider<TokenStorage> tokenStorageProvider;

    private Provider<StringMapSource> stringMapSourceProvider;

    private Provider<HeaderInterceptor> headerInterceptorProvider;

    private Provider<ApiConfig> apiConfigProvider;

    private Provider<AuthRetryInterceptor> authRetryInterceptorProvider;

   
    private Provider<OfflineInterceptor> offlineInterceptorProvider;

    private Provider<RetryAfterInterceptor> retryAfterInterceptorProvider;

    private Provider<OkHttpClient.Builder> okHttpClientBuilderProvider;

    /**
     * Memoized client from provideTimeoutOkHttpClient. It has no initGuard and backs only the auth
     * Retrofit.
     */
    private Provider<OkHttpClient> baseOkHttpClientProvider;

    /**
     * These seven modules are stored because the create helpers call them after construction.
     * providersModule and performanceModuleFactory are used only inside initialize and are not
     * kept.
     */
    private final CacheSharedPreferencesProvider cacheSharedPreferencesProvider;

    private final CacheFactory cacheFactory;

    private final AuthServiceCreator authServiceCreator;

    private final ApiServiceFactory apiModule;

    private final DataModule dataModule;

    private final ClientInfoModule appModule;

    private final PerformanceReporterFactory performanceReporterFactory;

    /**
     * Built on the app-wide preferences, not the cache store. This CountryPrefs and the one from
     * countryPrefsProvider both get their SharedPreferences from SharedPreferencesProvider with
     * the app module's context, but they are separate objects.
     */
    private CountryPrefs createCountryPrefs() {
        return new CountryPrefs(createAppSharedPreferences());
    }

    /**
     * Uses the Gson from GsonFactory, not the component's gsonProvider, and reads the cache
     * preferences store.
     */
    private CallerIdPreferences createCallerIdPreferences() {
        return new CallerIdPreferences(createCacheSharedPreferences(), GsonFactory.provideGson());
    }

    /**
     * Each call goes through SharedPreferencesFactory again, pairing the
     * cacheSharedPreferencesProvider module with the context from cacheFactory. This is the store
     * for the cache classes, separate from createAppSharedPreferences.
     */
    private SharedPreferences createCacheSharedPreferences() {
        return SharedPreferencesFactory.providePreferences(cacheSharedPreferencesProvider, ContextFactory.provideContext(this.cacheFactory));
    }

    /**
     * The updater gets its own CachePreferences, not the one passed directly to CacheManagerImpl.
     */
    private CacheHeaderUpdater createCacheHeaderUpdater() {
        return new CacheHeaderUpdater(this.createCachePreferences());
    }

    /**
     * Both dependencies are built fresh here; the resolver is not the one from the header chain's
     * countryCodeResolverProvider.
     */
    private EventRequestBuilder createEventRequestBuilder() {
        return new EventRequestBuilder(this.createHashingCountryCodeProvider(), this.createCountryCodeResolver());
    }

    /**
     * The writer takes its context from cacheFactory, the same source the cache SharedPreferences
     * use.
     */
    private LineFileWriter createLineFileWriter() {
        return new LineFileWriter(ContextFactory.provideContext(this.cacheFactory));
    }

    private Cache createCache() {
        return new Cache(this.createCacheSharedPreferences());
    }

    /**
     * Each call builds a new CachePreferences along with a new Cache and CallerIdPreferences. One
     * createCacheManager call reaches this method six times. It comes here once directly and once
     * through createCacheHeaderUpdater. It comes once more directly in createCallerIdRepository.
     * The other three visits go through createApiHashedCountriesDao, reached from the repository,
     * from the event request builder and from the hashing decision holder. State kept in one
     * instance's fields is therefore not shared with the others.
     */
    private CachePreferences createCachePreferences() {
        return new CachePreferences(this.createCacheSharedPreferences(), GsonFactory.provideGson(), this.createCache(), this.createCallerIdPreferences());
    }

    /**
     * Pairs a CountryHashService from the profile Retrofit with a fresh CachePreferences; three of
     * these are built per createCacheManager call.
     */
    private ApiHashedCountriesDao createApiHashedCountriesDao() {
        return new ApiHashedCountriesDao(createCountryHashService(), createCachePreferences());
    }

    private HashingCountryCodeProvider createHashingCountryCodeProvider() {
        return new HashingCountryCodeProvider(ContextFactory.provideContext(this.cacheFactory), createApiHashedCountriesDao());
    }

    private HashingDecisionHolder createHashingDecisionHolder() {
        return new HashingDecisionHolder(createHashingCountryCodeProvider());
    }

    /**
     * A new ProfileApi per call, always over the one memoized profile Retrofit. createCacheManager
     * builds two: one for the manager and one inside its repository.
     */
    private ProfileApi createProfileApi() {
        return AuthServiceFactory.provide(this.authServiceCreator, this.profileRetrofitProvider.get());
    }

    /**
     * Uses the same Retrofit and client as ProfileApi, so country hash requests pass through the
     * same interceptors as profile requests.
     */
    private CountryHashService createCountryHashService() {
        return this.profileRetrofitProvider.get().create(CountryHashService.class);
    }

    /**
     * Each DAO call asks dataModule.provideDatabase() on its own. This class does not reuse
     * the database object between the two DAOs.
     */
    private app.db.dao.CallerIdDao createCallerIdDao() {
        return this.dataModule.provideContactDao(this.dataModule.provideDatabase());
    }

    /**
     * Every argument is built anew, so the repository shares no DAO, preferences or mapper object
     * with the CacheManagerImpl it is passed to. There it fills the CallerIdDao slot.
     */
    private CallerIdRepository createCallerIdRepository() {
        return new CallerIdRepository(this.createProfileApi(), this.createCallerIdDao(), this.createApiHashedCountriesDao(), new EmptyCountryCodeProvider(), this.createEventRequestBuilder(), new CallerIdMapper(), this.createCallerIdTranslationDao(), this.createCachePreferences(), this.createCountryCodeResolver(), this.createHashingDecisionHolder(), PreferenceStoreFactory.provideStore(this.performanceReporterFactory));
    }

    private app.db.dao.TranslationDao createTranslationDao() {
        return this.dataModule.provideLookupDao(this.dataModule.provideDatabase());
    }

    /**
     * Wraps the data module's TranslationDao with a new CallerIdMapper. createCacheManager gets
     * two such wrappers, one for itself and one inside its repository.
     */
    private TranslationDao createCallerIdTranslationDao() {
        return new TranslationDao(this.createTranslationDao(), new CallerIdMapper());
    }

    /**
     * Uses appModule's context directly, the same source that contextProvider reads.
     */
    private SharedPreferences createAppSharedPreferences() {
        return SharedPreferencesProvider.provideSharedPreferences(this.appModule.provideContext());
    }

    /**
     * Shares the memoized CountryProvider with the header chain but pairs it with a fresh
     * CountryPrefs.
     */
    private CountryCodeResolver createCountryCodeResolver() {
        return new CountryCodeResolver(this.countryProviderProvider.get(), this.createCountryPrefs());
    }

    /**
     * Built on the fallback Retrofit, so UrlFetchService requests go through the fallback client
     * instead of the profile client's interceptor chain.
     */
    private UrlFetchService createUrlFetchService() {
        return this.profileRetrofitFallbackProvider.get().create(UrlFetchService.class);
    }

    /**
     * This class constructs the manager directly instead of going through CacheJobFactory, so a
     * new manager and its whole graph are built for each injection.
     */
    private CacheManagerImpl createCacheManager() {
        return new CacheManagerImpl(this.createCachePreferences(), this.createProfileApi(), this.createUrlFetchService(), this.createCacheHeaderUpdater(), this.createLineFileWriter(), this.createCallerIdRepository(), this.createCallerIdTranslationDao(), new LineParser(), new CallerIdMapper());
    }

    /**
     * This is the only way to get a component, because the constructor is private.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Order matters only for the factory calls that take a provider field as an argument:
     * PreferencesStorageFactory, ProfileDaoFactory, TokenStorageFactory, LocalDataSourceFactory,
     * AuthRetrofitFactory and the two profile Retrofit factories. They receive the field's value
     * at that moment, so the field must already be assigned. The lambdas read fields only when get
     * runs, and nothing here calls get.
     */
    private void initialize(final CacheFactory cacheFactory, final CacheSharedPreferencesProvider cacheSharedPreferencesProvider, final DataModule dataModule, final PerformanceReporterFactory performanceReporterFactory, final ClientInfoModule appModule, final AuthServiceCreator authServiceCreator, final AppProvidersModule providersModule, final ApiServiceFactory apiModule, final PerformanceModuleFactory performanceModuleFactory) {
        this.gsonProvider = DoubleCheck.provider((Provider<Gson>) () -> providersModule.provideGson());
        this.contextProvider = () -> appModule.provideContext();
        this.clientInfoManagerProvider = () -> appModule.provideClientInfoManager();
        this.sessionSourceProvider = () -> appModule.provideSessionSource(this.clientInfoManagerProvider.get());
        this.configProvider = () -> appModule.provideProductInfoProvider();
        this.userIdentityProvider = () -> appModule.provideUserIdentity(this.clientInfoManagerProvider.get());
        // Memoized, so the header chain and every createCountryCodeResolver call share one
        // CountryProvider.
        this.countryProviderProvider = DoubleCheck.provider((Provider<CountryProvider>) () -> providersModule.provideDao(this.contextProvider.get()));
        this.sharedPreferencesProvider = () -> SharedPreferencesProvider.provideSharedPreferences(this.contextProvider.get());
        this.countryPrefsProvider = PreferencesStorageFactory.create(this.sharedPreferencesProvider);
        this.countryCodeResolverProvider = ProfileDaoFactory.create(this.countryProviderProvider, this.countryPrefsProvider);
        this.tokenStorageProvider = TokenStorageFactory.create(this.sharedPreferencesProvider);
        // Memoized, so the six values it pulls are taken on its first get and kept afterwards,
        // even though several of their providers are not memoized.
        this.stringMapSourceProvider = DoubleCheck.provider((Provider<StringMapSource>) () -> providersModule.provideCallerRepository(this.contextProvider.get(), this.sessionSourceProvider.get(), this.configProvider.get(), this.userIdentityProvider.get(), this.countryCodeResolverProvider.get(), this.tokenStorageProvider.get()));
        this.headerInterceptorProvider = DoubleCheck.provider((Provider<HeaderInterceptor>) () -> providersModule.provideCallerLookup(this.stringMapSourceProvider.get()));
        this.apiConfigProvider = () -> appModule.provideApiConfig();
        this.authRetryInterceptorProvider = DoubleCheck.provider((Provider<AuthRetryInterceptor>) () -> providersModule.provideCallerDataSource(this.apiConfigProvider.get()));
        this.loggingInterceptorProvider = DoubleCheck.provider((Provider<HttpLoggingInterceptor>) () -> providersModule.provideLoggingInterceptor());
        this.offlineInterceptorProvider = DoubleCheck.provider(LocalDataSourceFactory.create(providersModule, this.contextProvider));
        this.retryAfterInterceptorProvider = DoubleCheck.provider((Provider<RetryAfterInterceptor>) () -> providersModule.provideUserPreferences(this.sharedPreferencesProvider.get()));
        this.okHttpClientBuilderProvider = () -> providersModule.provideOkHttpBuilder(this.contextProvider.get());
        // Built without initGuard. initGuard's chain reaches authTokenDao, then authApi, then the
        // auth Retrofit, which sits on this client, so giving it initGuard would make the client
        // depend on itself.
        this.baseOkHttpClientProvider = DoubleCheck.provider((Provider<OkHttpClient>) () -> providersModule.provideTimeoutOkHttpClient(this.headerInterceptorProvider.get(), this.authRetryInterceptorProvider.get(), this.loggingInterceptorProvider.get(), this.offlineInterceptorProvider.get(), this.sharedPreferencesProvider.get(), this.retryAfterInterceptorProvider.get(), this.contextProvider.get(), this.okHttpClientBuilderProvider.get()));
        // The auth answers hold GrantInfo objects: their Retrofit reads them with the DTO Gson, which has the GrantInfo adapters.
        this.authRetrofitProvider = DoubleCheck.provider(AuthRetrofitFactory.create(providersModule, DoubleCheck.provider((Provider<Gson>) () -> providersModule.provideDtoGson()), this.baseOkHttpClientProvider, this.apiConfigProvider));
        // Not memoized: each get asks apiModule for a new AuthenticationApi over the shared auth
        // Retrofit.
        this.authApiProvider = () -> apiModule.provideAuthenticationApi(this.authRetrofitProvider.get());
        this.trackerFactoryProvider = TrackerFactoryProvider.create(performanceModuleFactory);
        this.jwsTokenProvider = () -> appModule.provideJwsTokenProvider(this.userIdentityProvider.get(), this.configProvider.get(), this.sessionSourceProvider.get(), this.trackerFactoryProvider.get());
        this.featureSourceProvider = () -> appModule.provideFeatureSource(this.clientInfoManagerProvider.get());
        this.selectInfoCallbackProvider = () -> appModule.provideSelectInfoCallback();
        // Fully qualified because the simple name AuthRepository refers to the imported
        // app.auth.token class used on the next line.
        this.authTokenDaoProvider = () -> new com.quavidex.api.data.dao.AuthRepository(this.contextProvider.get(), this.authApiProvider.get(), this.jwsTokenProvider.get(), this.tokenStorageProvider.get(), this.featureSourceProvider.get(), this.apiConfigProvider.get(), DataProvider.create(), this.selectInfoCallbackProvider.get());
        this.authRepositoryProvider = () -> new AuthRepository(this.authApiProvider.get(), this.tokenStorageProvider.get(), this.featureSourceProvider.get());
        this.initGuardProvider = DoubleCheck.provider((Provider<InitGuard>) () -> providersModule.provideDataSourceSelector(this.authTokenDaoProvider.get(), this.configProvider.get(), this.tokenStorageProvider.get(), this.apiConfigProvider.get(), this.featureSourceProvider.get(), this.authRepositoryProvider.get()));
        this.logToFileInterceptorProvider = DoubleCheck.provider((Provider<LogToFileInterceptor>) () -> providersModule.provideSettingsSource(this.contextProvider.get()));
        this.retiredEndpointInterceptorProvider = DoubleCheck.provider((Provider<RetiredEndpointInterceptor>) () -> providersModule.provideSessionPreferences(this.sharedPreferencesProvider.get()));
        this.endpointGoneInterceptorProvider = DoubleCheck.provider((Provider<EndpointGoneInterceptor>) () -> providersModule.provideSessionTracker(this.sharedPreferencesProvider.get()));
        this.dtoGsonProvider = () -> providersModule.provideDtoGson();
        this.networkEventWriterProvider = DoubleCheck.provider((Provider<NetworkEventWriter>) () -> providersModule.provideEventTracker(this.dtoGsonProvider.get()));
        this.networkLoggingInterceptorProvider = DoubleCheck.provider((Provider<NetworkLoggingInterceptor>) () -> providersModule.provideConnectivityInterceptor(this.contextProvider.get(), this.networkEventWriterProvider.get()));
        this.intValueSourceProvider = () -> appModule.provideIntValueSource();
        // The memoized interceptors it takes are the same objects baseOkHttpClientProvider takes,
        // so both clients share one header, auth-retry, logging, offline and retry-after
        // interceptor instance each.
        this.timeoutOkHttpClientProvider = DoubleCheck.provider((Provider<OkHttpClient>) () -> providersModule.provideOkHttpClient(this.headerInterceptorProvider.get(), this.initGuardProvider.get(), this.authRetryInterceptorProvider.get(), this.retryAfterInterceptorProvider.get(), this.loggingInterceptorProvider.get(), this.logToFileInterceptorProvider.get(), this.offlineInterceptorProvider.get(), this.retiredEndpointInterceptorProvider.get(), this.endpointGoneInterceptorProvider.get(), this.networkLoggingInterceptorProvider.get(), this.sharedPreferencesProvider.get(), this.intValueSourceProvider.get(), this.contextProvider.get(), this.okHttpClientBuilderProvider.get()));
        this.profileRetrofitProvider = DoubleCheck.provider(CallerProfileGsonRetrofitFactory.create(providersModule, this.gsonProvider, this.timeoutOkHttpClientProvider, this.apiConfigProvider));
        this.fallbackOkHttpClientProvider = DoubleCheck.provider((Provider<OkHttpClient>) () -> providersModule.provideBasicLongTimeoutClient(this.loggingInterceptorProvider.get(), this.contextProvider.get(), this.okHttpClientBuilderProvider.get()));
        this.profileRetrofitFallbackProvider = DoubleCheck.provider(CallerProfileRetrofitFallbackFactory.create(providersModule, this.fallbackOkHttpClientProvider, this.apiConfigProvider));
    }

    /**
     * Four modules are required (cacheFactory, dataModule, performanceReporterFactory, appModule),
     * and build creates defaults for the rest. There are no setters for
     * cacheSharedPreferencesProvider, authServiceCreator, providersModule, apiModule or
     * performanceModuleFactory, so build always uses its own new instances of these.
     */
    public static final class Builder {
        private CacheFactory cacheFactory;

        private CacheSharedPreferencesProvider cacheSharedPreferencesProvider;

        private DataModule dataModule;

        private PerformanceReporterFactory performanceReporterFactory;

        private ClientInfoModule appModule;

        private AuthServiceCreator authServiceCreator;

        private AppProvidersModule providersModule;

        private ApiServiceFactory apiModule;

        private PerformanceModuleFactory performanceModuleFactory;

        /**
         * checkBuilderRequirement throws IllegalStateException when a required module was never
         * set. The order of the checks decides which missing module is reported first.
         */
        public JobComponent build() {
            Preconditions.checkBuilderRequirement(this.cacheFactory, CacheFactory.class);

            if(this.cacheSharedPreferencesProvider == null)
                this.cacheSharedPreferencesProvider = new CacheSharedPreferencesProvider();

            Preconditions.checkBuilderRequirement(this.dataModule, DataModule.class);
            Preconditions.checkBuilderRequirement(this.performanceReporterFactory, PerformanceReporterFactory.class);
            Preconditions.checkBuilderRequirement(this.appModule, ClientInfoModule.class);

            if(this.authServiceCreator == null)
                this.authServiceCreator = new AuthServiceCreator();

            if(this.providersModule == null)
                this.providersModule = new AppProvidersModule();

            if(this.apiModule == null)
                this.apiModule = new ApiServiceFactory();

            if(this.performanceModuleFactory == null)
                this.performanceModuleFactory = new PerformanceModuleFactory();

            return new JobComponentImpl(this.cacheFactory, this.cacheSharedPreferencesProvider, this.dataModule, this.performanceReporterFactory, this.appModule, this.authServiceCreator, this.providersModule, this.apiModule, this.performanceModuleFactory);
        }

        /**
         * Null is rejected here with a NullPointerException, before build runs; the other setters
         * do the same.
         */
        public JobComponentImpl.Builder cacheFactory(CacheFactory cacheFactory) {
            Preconditions.checkNotNull(cacheFactory);
            this.cacheFactory = cacheFactory;
            return this;
        }

        public JobComponentImpl.Builder appModule(ClientInfoModule appModule) {
            Preconditions.checkNotNull(appModule);
            this.appModule = appModule;
            return this;
        }

        // The module is only checked for null; it is not used by this component.
        @Deprecated
        public JobComponentImpl.Builder repostModule(RepostModule repostModule) {
            Preconditions.checkNotNull(repostModule);
            return this;
        }

        public JobComponentImpl.Builder dataModule(DataModule dataModule) {
            Preconditions.checkNotNull(dataModule);
            this.dataModule = dataModule;
            return this;
        }

        public JobComponentImpl.Builder performanceReporterFactory(PerformanceReporterFactory performanceReporterFactory) {
            Preconditions.checkNotNull(performanceReporterFactory);
            this.performanceReporterFactory = performanceReporterFactory;
            return this;
        }

        private Builder() {
        }
    }

    /**
     * Stores the modules first and calls initialize last, so every provider field is set before
     * any inject method can run.
     */
    private JobComponentImpl(final CacheFactory cacheFactory, final CacheSharedPreferencesProvider cacheSharedPreferencesProvider, final DataModule dataModule, final PerformanceReporterFactory performanceReporterFactory, final ClientInfoModule appModule, final AuthServiceCreator authServiceCreator, final AppProvidersModule providersModule, final ApiServiceFactory apiModule, final PerformanceModuleFactory performanceModuleFactory) {
        this.cacheSharedPreferencesProvider = cacheSharedPreferencesProvider;
        this.cacheFactory = cacheFactory;
        this.apiModule = apiModule;
        this.authServiceCreator = authServiceCreator;
        this.dataModule = dataModule;
        this.appModule = appModule;
        this.performanceReporterFactory = performanceReporterFactory;
        this.initialize(cacheFactory, cacheSharedPreferencesProvider, dataModule, performanceReporterFactory, appModule, authServiceCreator, providersModule, apiModule, performanceModuleFactory);
    }

    @Override
    public void injectCleanCacheService(CleanCacheService service) {
        injectCleanService(service);
    }

    /**
     * Each service instance injected receives its own newly built CacheManagerImpl.
     */
    @Override
    public void injectProfileCacheDownloadService(ProfileCacheDownloadService service) {
        injectDownloadService(service);
    }

    private ProfileCacheDownloadService injectDownloadService(ProfileCacheDownloadService instance) {
        ProfileCacheDownloadServiceInjector.injectCacheManager(instance, createCacheManager());
        return instance;
    }

    /**
     * This repository is separate from the one inside any CacheManagerImpl, so the two services
     * hold no shared repository object.
     */
    private CleanCacheService injectCleanService(CleanCacheService instance) {
        CleanCacheServiceInjector.injectDao(instance, createCallerIdRepository());
        return instance;
    }
}
