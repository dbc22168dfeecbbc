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
import sdk.core.api.di.ApiConfigFactory;
import sdk.core.api.di.ApiModule;
import sdk.core.api.di.AppModule;
import app.di.factory.AppProvidersModule;
import sdk.core.api.di.AuthApiFactory;
import sdk.core.api.di.AuthRepositoryFactory;
import app.di.factory.AuthRetrofitFactory;
import sdk.core.api.di.AuthRetryInterceptorFactory;
import app.di.factory.AuthServiceCreator;
import app.di.factory.AuthServiceFactory;
import sdk.core.api.di.AuthTokenDaoFactory;
import sdk.core.api.di.BaseOkHttpClientFactory;
import app.di.factory.CallerProfileGsonRetrofitFactory;
import app.di.factory.CallerProfileRetrofitFallbackFactory;
import sdk.core.api.di.ClientInfoManagerFactory;
import sdk.core.api.di.ConfigProviderFactory;
import sdk.core.api.di.ContextProviderFactory;
import sdk.core.api.di.CountryHashServiceFactory;
import sdk.core.api.di.CountryProviderFactory;
import sdk.core.api.di.DtoGsonFactory;
import sdk.core.api.di.EndpointGoneInterceptorFactory;
import sdk.core.api.di.FallbackOkHttpClientFactory;
import sdk.core.api.di.FeatureSourceFactory;
import sdk.core.api.di.HeaderInterceptorFactory;
import sdk.core.api.di.InitGuardFactory;
import sdk.core.api.di.IntValueSourceFactory;
import sdk.core.api.di.JwsTokenProviderFactory;
import app.di.factory.LocalDataSourceFactory;
import sdk.core.api.di.LogToFileInterceptorFactory;
import sdk.core.api.di.LoggingInterceptorFactory;
import sdk.core.api.di.NetworkEventWriterFactory;
import sdk.core.api.di.NetworkLoggingInterceptorFactory;
import sdk.core.api.di.OkHttpClientBuilderFactory;
import sdk.core.api.di.ProvideGsonFactory;
import sdk.core.api.di.RetiredEndpointInterceptorFactory;
import sdk.core.api.di.RetryAfterInterceptorFactory;
import sdk.core.api.di.SelectInfoCallbackFactory;
import sdk.core.api.di.SessionSourceFactory;
import sdk.core.api.di.SharedPreferencesProviderFactory;
import sdk.core.api.di.StringMapSourceFactory;
import sdk.core.api.di.TimeoutOkHttpClientFactory;
import sdk.core.api.di.UrlFetchServiceFactory;
import sdk.core.api.di.UserIdentityFactory;
import app.api.config.ApiConfig;
import sdk.core.api.di.config.ConfigSource;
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
import sdk.core.cache.database.dao.CallerIdDao;
import sdk.core.cache.database.dao.TranslationRoomDao;
import sdk.core.cache.database.provider.CallerIdDaoFactory;
import app.database.provider.DataModule;
import sdk.core.cache.database.provider.DatabaseFactory;
import sdk.core.cache.database.provider.TranslationRoomDaoFactory;

/**
 * Injects the two job services. Objects from the create methods are built fresh on every call.
 * Only providers wrapped in DoubleCheck hand out one shared instance for the life of this
 * component.
 */
public final class JobComponentImpl implements JobComponent {
   
    /**
     * These provider fields are set only in initialize, which the constructor runs. They stay null
     * until it has run.
     */
    private Provider<TrackerFactory> trackerFactoryProvider;

    private Provider<Retrofit> authRetrofitProvider;

    private Provider<AuthApi> authApiProvider;

    private Provider<JwsTokenProvider> jwsTokenProvider;

    private Provider<FeatureSource> featureSourceProvider;

    private Provider<SelectInfoCallback> selectInfoCallbackProvider;

    private Provider<AuthTokenDao> authTokenDaoProvider;

    private Provider<AuthRepository> authRepositoryProvider;

    private Provider<InitGuard> initGuardProvider;

    private Provider<LogToFileInterceptor> logToFileInterceptorProvider;

    private Provider<RetiredEndpointInterceptor> retiredEndpointInterceptorProvider;

    private Provider<EndpointGoneInterceptor> endpointGoneInterceptorProvider;

    private Provider<Gson> dtoGsonProvider;

    private Provider<NetworkEventWriter> networkEventWriterProvider;

    private Provider<NetworkLoggingInterceptor> networkLoggingInterceptorProvider;

    private Provider<IntValueSource> intValueSourceProvider;

    private Provider<OkHttpClient> timeoutOkHttpClientProvider;

    private Provider<Retrofit> profileRetrofitProvider;

    private Provider<OkHttpClient> fallbackOkHttpClientProvider;

  
	private Provider<HttpLoggingInterceptor> loggingInterceptorProvider;
  
    private Provider<Retrofit> profileRetrofitFallbackProvider;
    private Provider<Gson> gsonProvider;

    private Provider<Context> contextProvider;

    private Provider<ClientInfoManager> clientInfoManagerProvider;

    private Provider<SessionSource> sessionSourceProvider;

    private Provider<ConfigSource> configProvider;

    private Provider<UserIdentity> userIdentityProvider;

    private Provider<CountryProvider> countryProviderProvider;

    private Provider<SharedPreferences> sharedPreferencesProvider;

    private Provider<CountryPrefs> countryPrefsProvider;

    private Provider<CountryCodeResolver> countryCodeResolverProvider;

    private Provider<TokenStorage> tokenStorageProvider;

    private Provider<StringMapSource> stringMapSourceProvider;

    private Provider<HeaderInterceptor> headerInterceptorProvider;

    private Provider<ApiConfig> apiConfigProvider;

    private Provider<AuthRetryInterceptor> authRetryInterceptorProvider;

   
    private Provider<OfflineInterceptor> offlineInterceptorProvider;

    private Provider<RetryAfterInterceptor> retryAfterInterceptorProvider;

    private Provider<OkHttpClient.Builder> okHttpClientBuilderProvider;

    private Provider<OkHttpClient> baseOkHttpClientProvider;

    /**
     * Kept as fields because the create methods still need these modules after initialize.
     * providersModule and performanceModuleFactory are not stored; only the providers built from
     * them hold them.
     */
    private final CacheSharedPreferencesProvider cacheSharedPreferencesProvider;

    private final CacheFactory cacheFactory;

    private final AuthServiceCreator authServiceCreator;

    private final ApiModule apiModule;

    private final DataModule dataModule;

    private final AppModule appModule;

    private final PerformanceReporterFactory performanceReporterFactory;

    /**
     * Reads the app-side preferences, not the cache-side file used by
     * createCacheSharedPreferences.
     */
    private CountryPrefs createCountryPrefs() {
        return new CountryPrefs(createAppSharedPreferences());
    }

    private CallerIdPreferences createCallerIdPreferences() {
        return new CallerIdPreferences(createCacheSharedPreferences(), GsonFactory.provideGson());
    }

    /**
     * Cache preferences come from the cacheFactory context and cacheSharedPreferencesProvider,
     * while app preferences come from appModule. The two must not be swapped.
     */
    private SharedPreferences createCacheSharedPreferences() {
        return SharedPreferencesFactory.providePreferences(cacheSharedPreferencesProvider, ContextFactory.provideContext(this.cacheFactory));
    }

    private CacheHeaderUpdater createCacheHeaderUpdater() {
        return new CacheHeaderUpdater(this.createCachePreferences());
    }

    private EventRequestBuilder createEventRequestBuilder() {
        return new EventRequestBuilder(this.createHashingCountryCodeProvider(), this.createCountryCodeResolver());
    }

    private LineFileWriter createLineFileWriter() {
        return new LineFileWriter(ContextFactory.provideContext(this.cacheFactory));
    }

    private Cache createCache() {
        return new Cache(this.createCacheSharedPreferences());
    }

    /**
     * Each call builds a new Cache and CallerIdPreferences as well. One cache manager ends up with
     * several separate CachePreferences objects: its own, one inside CacheHeaderUpdater, several
     * inside CallerIdRepository. Any state they share lives only in the preference storage.
     */
    private CachePreferences createCachePreferences() {
        return new CachePreferences(this.createCacheSharedPreferences(), GsonFactory.provideGson(), this.createCache(), this.createCallerIdPreferences());
    }

    private ApiHashedCountriesDao createApiHashedCountriesDao() {
        return new ApiHashedCountriesDao(createProfileApi(), createCachePreferences());
    }

    /**
     * Builds a new ApiHashedCountriesDao each time. EventRequestBuilder and HashingDecisionHolder
     * therefore hold different providers.
     */
    private HashingCountryCodeProvider createHashingCountryCodeProvider() {
        return new HashingCountryCodeProvider(ContextFactory.provideContext(this.cacheFactory), createApiHashedCountriesDao());
    }

    private HashingDecisionHolder createHashingDecisionHolder() {
        return new HashingDecisionHolder(createHashingCountryCodeProvider());
    }

    /**
     * profileRetrofitProvider is DoubleCheck-scoped, so ProfileApi and CountryHashService share
     * one Retrofit and its timeout client.
     */
    private ProfileApi createProfileApi() {
        return AuthServiceFactory.provide(this.authServiceCreator, this.profileRetrofitProvider.get());
    }

    private CountryHashService createCountryHashService() {
        return CountryHashServiceFactory.provide(this.apiModule, this.profileRetrofitProvider.get());
    }

    /**
     * Each DAO call asks DatabaseFactory.provide(dataModule) on its own. This class does not reuse
     * the database object between the two DAOs.
     */
    private CallerIdDao createCallerIdDao() {
        return CallerIdDaoFactory.provide(this.dataModule, DatabaseFactory.provide(this.dataModule));
    }

    private CallerIdRepository createCallerIdRepository() {
        // Every repository gets its own EmptyCountryCodeProvider, CallerIdMapper, event builder
        // and hashing holder. Nothing among them is shared with a cache manager built on the same
        // call.
        return new CallerIdRepository(this.createCountryHashService(), this.createCallerIdDao(), this.createApiHashedCountriesDao(), new EmptyCountryCodeProvider(), this.createEventRequestBuilder(), new CallerIdMapper(), this.createCallerIdTranslationDao(), this.createCachePreferences(), this.createCountryCodeResolver(), this.createHashingDecisionHolder(), PreferenceStoreFactory.provideStore(this.performanceReporterFactory));
    }

    private TranslationRoomDao createTranslationDao() {
        return TranslationRoomDaoFactory.provide(this.dataModule, DatabaseFactory.provide(this.dataModule));
    }

    private TranslationDao createCallerIdTranslationDao() {
        return new TranslationDao(this.createTranslationDao(), new CallerIdMapper());
    }

    private SharedPreferences createAppSharedPreferences() {
        return SharedPreferencesProviderFactory.provide(ContextProviderFactory.provide(this.appModule));
    }

    private CountryCodeResolver createCountryCodeResolver() {
        // CountryProvider is DoubleCheck-scoped and shared, but CountryPrefs is built anew per
        // call.
        return new CountryCodeResolver(this.countryProviderProvider.get(), this.createCountryPrefs());
    }

    /**
     * Uses the fallback Retrofit. Its client is built from the logging interceptor alone, not from
     * the header, auth or retry interceptors of the timeout client.
     */
    private UrlFetchService createUrlFetchService() {
        return UrlFetchServiceFactory.provide(this.authServiceCreator, this.profileRetrofitFallbackProvider.get());
    }

    /**
     * A fresh manager with a fresh dependency graph on each call. Only the network clients and
     * other DoubleCheck-backed objects are shared between managers.
     */
    private CacheManagerImpl createCacheManager() {
        return new CacheManagerImpl(this.createCachePreferences(), this.createCountryHashService(), this.createUrlFetchService(), this.createCacheHeaderUpdater(), this.createLineFileWriter(), this.createCallerIdRepository(), this.createCallerIdTranslationDao(), new LineParser(), new CallerIdMapper());
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * The order of these lines matters. Each provider is read from its field when passed to a
     * later factory. Moving a line above one it depends on passes null, and the failure appears
     * only at the first get().
     */
    private void initialize(final CacheFactory cacheFactory, final CacheSharedPreferencesProvider cacheSharedPreferencesProvider, final DataModule dataModule, final PerformanceReporterFactory performanceReporterFactory, final AppModule appModule, final AuthServiceCreator authServiceCreator, final AppProvidersModule providersModule, final ApiModule apiModule, final PerformanceModuleFactory performanceModuleFactory) {
        // DoubleCheck makes one instance per component. Unwrapped providers build a new object on
        // every get().
        this.gsonProvider = DoubleCheck.provider(ProvideGsonFactory.create(providersModule));
        this.contextProvider = ContextProviderFactory.create(appModule);
        this.clientInfoManagerProvider = ClientInfoManagerFactory.create(appModule);
        this.sessionSourceProvider = SessionSourceFactory.create(appModule, this.clientInfoManagerProvider);
        this.configProvider = ConfigProviderFactory.create(appModule);
        this.userIdentityProvider = UserIdentityFactory.create(appModule, this.clientInfoManagerProvider);
        this.countryProviderProvider = DoubleCheck.provider(CountryProviderFactory.create(providersModule, this.contextProvider));
        // Not scoped: each consumer resolves the preferences again through the context.
        this.sharedPreferencesProvider = SharedPreferencesProviderFactory.create(this.contextProvider);
        this.countryPrefsProvider = PreferencesStorageFactory.create(this.sharedPreferencesProvider);
        this.countryCodeResolverProvider = ProfileDaoFactory.create(this.countryProviderProvider, this.countryPrefsProvider);
        this.tokenStorageProvider = TokenStorageFactory.create(this.sharedPreferencesProvider);
        this.stringMapSourceProvider = DoubleCheck.provider(StringMapSourceFactory.create(providersModule, this.contextProvider, this.sessionSourceProvider, this.configProvider, this.userIdentityProvider, this.countryCodeResolverProvider, this.tokenStorageProvider));
        this.headerInterceptorProvider = DoubleCheck.provider(HeaderInterceptorFactory.create(providersModule, this.stringMapSourceProvider));
        this.apiConfigProvider = ApiConfigFactory.create(appModule);
        this.authRetryInterceptorProvider = DoubleCheck.provider(AuthRetryInterceptorFactory.create(providersModule, this.apiConfigProvider));
        this.loggingInterceptorProvider = DoubleCheck.provider(LoggingInterceptorFactory.create(providersModule));
        this.offlineInterceptorProvider = DoubleCheck.provider(LocalDataSourceFactory.create(providersModule, this.contextProvider));
        this.retryAfterInterceptorProvider = DoubleCheck.provider(RetryAfterInterceptorFactory.create(providersModule, this.sharedPreferencesProvider));
        this.okHttpClientBuilderProvider = OkHttpClientBuilderFactory.create(providersModule, this.contextProvider);
        // Shared by the auth Retrofit. It carries no InitGuard, because InitGuard depends on this
        // client through AuthTokenDao, AuthApi and authRetrofitProvider. Adding it here would form
        // a dependency cycle.
        this.baseOkHttpClientProvider = DoubleCheck.provider(BaseOkHttpClientFactory.create(providersModule, this.headerInterceptorProvider, this.authRetryInterceptorProvider, this.loggingInterceptorProvider, this.offlineInterceptorProvider, this.sharedPreferencesProvider, this.retryAfterInterceptorProvider, this.contextProvider, this.okHttpClientBuilderProvider));
        this.authRetrofitProvider = DoubleCheck.provider(AuthRetrofitFactory.create(providersModule, this.gsonProvider, this.baseOkHttpClientProvider, this.apiConfigProvider));
        this.authApiProvider = AuthApiFactory.create(authServiceCreator, this.authRetrofitProvider);
        // Unscoped, so createPerformanceModule runs on each get() made by JwsTokenProvider.
        this.trackerFactoryProvider = TrackerFactoryProvider.create(performanceModuleFactory);
        this.jwsTokenProvider = JwsTokenProviderFactory.create(appModule, this.sessionSourceProvider, this.configProvider, this.userIdentityProvider, this.trackerFactoryProvider);
        this.featureSourceProvider = FeatureSourceFactory.create(appModule, this.clientInfoManagerProvider);
        this.selectInfoCallbackProvider = SelectInfoCallbackFactory.create(appModule);
        // DataProvider.getInstance() is evaluated once, here, and that same object is captured for
        // every later AuthTokenDao.
        this.authTokenDaoProvider = AuthTokenDaoFactory.create(authServiceCreator, this.tokenStorageProvider, this.authApiProvider, this.jwsTokenProvider, this.featureSourceProvider, this.apiConfigProvider, this.contextProvider, DataProvider.getInstance(), this.selectInfoCallbackProvider);
        this.authRepositoryProvider = AuthRepositoryFactory.create(authServiceCreator, this.tokenStorageProvider, this.authApiProvider, this.featureSourceProvider);
        this.initGuardProvider = DoubleCheck.provider(InitGuardFactory.create(providersModule, this.authTokenDaoProvider, this.configProvider, this.tokenStorageProvider, this.apiConfigProvider, this.featureSourceProvider, this.authRepositoryProvider));
        this.logToFileInterceptorProvider = DoubleCheck.provider(LogToFileInterceptorFactory.create(providersModule, this.contextProvider));
        this.retiredEndpointInterceptorProvider = DoubleCheck.provider(RetiredEndpointInterceptorFactory.create(providersModule, this.sharedPreferencesProvider));
        this.endpointGoneInterceptorProvider = DoubleCheck.provider(EndpointGoneInterceptorFactory.create(providersModule, this.sharedPreferencesProvider));
        // Unscoped, but its only consumer here is a DoubleCheck provider, so a Gson is built for
        // it just once.
        this.dtoGsonProvider = DtoGsonFactory.create(providersModule);
        this.networkEventWriterProvider = DoubleCheck.provider(NetworkEventWriterFactory.create(providersModule, this.dtoGsonProvider));
        this.networkLoggingInterceptorProvider = DoubleCheck.provider(NetworkLoggingInterceptorFactory.create(providersModule, this.contextProvider, this.networkEventWriterProvider));
        this.intValueSourceProvider = IntValueSourceFactory.create(appModule);
        // The full interceptor chain, including InitGuard, is used only by this client. Profile
        // and country-hash calls go through it via profileRetrofitProvider.
        this.timeoutOkHttpClientProvider = DoubleCheck.provider(TimeoutOkHttpClientFactory.create(providersModule, this.headerInterceptorProvider, this.initGuardProvider, this.authRetryInterceptorProvider, this.retryAfterInterceptorProvider, this.loggingInterceptorProvider, this.logToFileInterceptorProvider, this.offlineInterceptorProvider, this.retiredEndpointInterceptorProvider, this.endpointGoneInterceptorProvider, this.networkLoggingInterceptorProvider, this.sharedPreferencesProvider, this.intValueSourceProvider, this.contextProvider, this.okHttpClientBuilderProvider));
        this.profileRetrofitProvider = DoubleCheck.provider(CallerProfileGsonRetrofitFactory.create(providersModule, this.gsonProvider, this.timeoutOkHttpClientProvider, this.apiConfigProvider));
        this.fallbackOkHttpClientProvider = DoubleCheck.provider(FallbackOkHttpClientFactory.create(providersModule, this.loggingInterceptorProvider, this.contextProvider, this.okHttpClientBuilderProvider));
        this.profileRetrofitFallbackProvider = DoubleCheck.provider(CallerProfileRetrofitFallbackFactory.create(providersModule, this.fallbackOkHttpClientProvider, this.apiConfigProvider));
    }

    public static final class Builder {
        private CacheFactory cacheFactory;

        private CacheSharedPreferencesProvider cacheSharedPreferencesProvider;

        private DataModule dataModule;

        private PerformanceReporterFactory performanceReporterFactory;

        private AppModule appModule;

        private AuthServiceCreator authServiceCreator;

        private AppProvidersModule providersModule;

        private ApiModule apiModule;

        private PerformanceModuleFactory performanceModuleFactory;

        /**
         * cacheFactory, dataModule, performanceReporterFactory and appModule are required; a
         * missing one throws IllegalStateException here. The other modules fall back to new
         * default instances.
         */
        public JobComponent build() {
            Preconditions.checkBuilderRequirement(this.cacheFactory, CacheFactory.class);

            if(this.cacheSharedPreferencesProvider == null)
                this.cacheSharedPreferencesProvider = new CacheSharedPreferencesProvider();

            Preconditions.checkBuilderRequirement(this.dataModule, DataModule.class);
            Preconditions.checkBuilderRequirement(this.performanceReporterFactory, PerformanceReporterFactory.class);
            Preconditions.checkBuilderRequirement(this.appModule, AppModule.class);

            if(this.authServiceCreator == null)
                this.authServiceCreator = new AuthServiceCreator();

            if(this.providersModule == null)
                this.providersModule = new AppProvidersModule();

            if(this.apiModule == null)
                this.apiModule = new ApiModule();

            if(this.performanceModuleFactory == null)
                this.performanceModuleFactory = new PerformanceModuleFactory();

            return new JobComponentImpl(this.cacheFactory, this.cacheSharedPreferencesProvider, this.dataModule, this.performanceReporterFactory, this.appModule, this.authServiceCreator, this.providersModule, this.apiModule, this.performanceModuleFactory);
        }

        public JobComponentImpl.Builder cacheFactory(CacheFactory cacheFactory) {
            // A null module fails at once with NullPointerException, not later in build().
            Preconditions.checkNotNull(cacheFactory);
            this.cacheFactory = cacheFactory;
            return this;
        }

        public JobComponentImpl.Builder appModule(AppModule appModule) {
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

        /**
         * Instances come only from builder().
         */
        private Builder() {
        }
    }

    /**
     * The fields are stored for the create methods. initialize works from the parameters,
     * including the two modules that are not kept as fields.
     */
    private JobComponentImpl(final CacheFactory cacheFactory, final CacheSharedPreferencesProvider cacheSharedPreferencesProvider, final DataModule dataModule, final PerformanceReporterFactory performanceReporterFactory, final AppModule appModule, final AuthServiceCreator authServiceCreator, final AppProvidersModule providersModule, final ApiModule apiModule, final PerformanceModuleFactory performanceModuleFactory) {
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
        // Each injection builds a new CallerIdRepository. Two services never share one.
        injectCleanService(service);
    }

    @Override
    public void injectProfileCacheDownloadService(ProfileCacheDownloadService service) {
        // Each injection builds a new CacheManagerImpl with its own graph.
        injectDownloadService(service);
    }

    private ProfileCacheDownloadService injectDownloadService(ProfileCacheDownloadService instance) {
        ProfileCacheDownloadServiceInjector.injectCacheManager(instance, createCacheManager());
        return instance;
    }

    private CleanCacheService injectCleanService(CleanCacheService instance) {
        CleanCacheServiceInjector.injectDao(instance, createCallerIdRepository());
        return instance;
    }
}
