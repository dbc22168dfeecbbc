package app.repost.di;

import android.content.Context;
import android.content.SharedPreferences;

import app.auth.token.AuthRepository;
import apicore.di.ApiClientModule;
import apicore.di.ApiConfigFactory;
import apicore.di.ApiRetrofitFactory;
import apicore.di.AppContextFactory;
import apicore.di.AppModule;
import apicore.di.AuthApiFactory;
import apicore.di.AuthOkHttpClientFactory;
import apicore.di.AuthRepositoryFactory;
import app.di.factory.AuthRetrofitFactory;
import apicore.di.AuthRetryFactory;
import apicore.di.AuthTokenDaoFactory;
import apicore.di.ClientInfoFactory;
import apicore.di.CountryProviderFactory;
import apicore.di.DtoGsonFactory;
import apicore.di.EndpointConfigFactory;
import apicore.di.EndpointGoneFactory;
import apicore.di.EventPostModule;
import apicore.di.EventPostServiceFactory;
import apicore.di.FeatureFactory;
import apicore.di.GsonProviderFactory;
import apicore.di.HeaderInterceptorFactory;
import apicore.di.InitGuardFactory;
import apicore.di.IntValueFactory;
import apicore.di.JwsTokenFactory;
import apicore.di.LogToFileFactory;
import apicore.di.LoggingInterceptorFactory;
import apicore.di.MainOkHttpClientFactory;
import apicore.di.NetworkEventWriterFactory;
import apicore.di.NetworkLoggingFactory;
import apicore.di.NetworkModule;
import apicore.di.OfflineInterceptorFactory;
import apicore.di.OkHttpBuilderFactory;
import apicore.di.ProductInfoFactory;
import apicore.di.RetiredEndpointFactory;
import apicore.di.RetryAfterFactory;
import apicore.di.SelectInfoFactory;
import apicore.di.SessionFactory;
import apicore.di.SharedPreferencesFactory;
import apicore.di.UserIdentityFactory;
import app.api.config.ApiConfig;
import apicore.di.config.EndpointConfig;
import app.api.config.FeatureSource;
import app.api.config.IntValueSource;
import app.api.config.JwsTokenProvider;
import apicore.di.config.ProductInfoProvider;
import app.api.config.SessionSource;
import app.api.config.UserIdentity;
import app.obvinia.NetworkEventWriter;
import app.obvinia.interceptor.NetworkLoggingInterceptor;
import app.prefs.CountryPrefs;
import apicore.prefs.CountryPrefsFactory;
import app.prefs.TokenStorage;
import app.prefs.TokenStorageFactory;
import app.repost.calls.PerformanceEventUploader;
import app.repost.calls.PlacesTrackEventUploader;
import app.repost.calls.SendPhoneEventUploader;
import app.repost.calls.UserFeedbackUploader;
import app.repost.storage.StoredRequestRepository;
import app.factory.UploadManager;

import com.google.gson.Gson;
import com.quavidex.api.data.ClientInfoManager;
import com.quavidex.api.data.SelectInfoCallback;
import com.quavidex.api.data.dao.AuthTokenDao;
import com.quavidex.api.data.dao.CountryCodeResolver;
import com.quavidex.api.data.dao.CountryCodeResolverFactory;
import com.quavidex.api.data.dao.CountryProvider;
import com.quavidex.api.data.interceptor.AuthRetryInterceptor;
import com.quavidex.api.data.interceptor.HeaderInterceptor;
import com.quavidex.api.data.interceptor.InitGuard;
import com.quavidex.api.data.interceptor.LogToFileInterceptor;
import com.quavidex.api.data.interceptor.OfflineInterceptor;
import com.quavidex.api.data.interceptor.RetryAfterInterceptor;
import com.quavidex.api.data.interceptor.support.EndpointGoneInterceptor;
import com.quavidex.api.data.interceptor.support.RetiredEndpointInterceptor;
import com.quavidex.api.data.provider.DataProviderFactory;
import com.quavidex.api.data.service.EventPostService;
import com.quavidex.api.data.auth.AuthApi;
import com.quavidex.api.util.performance.TrackerFactory;
import com.quavidex.client.repost.data.StoredRequestReader;
import com.quavidex.client.repost.db.StoredRequestDao;
import com.quavidex.client.repost.job.StoredRequestUploadService;
import com.quavidex.client.repost.job.UploadServiceHelper;

import h.c0;

import retrofit2.t;

/**
 * Wires the repost upload dependencies and injects {@link StoredRequestUploadService}.
 */
public final class RepostComponent implements RepostInjector {
    /**
     * Every provider is assigned once in initialize(), and only retrofitProvider is read outside
     * it.
     */
    private f.a.a<AuthApi> authApiProvider;
    private f.a.a<TrackerFactory> trackerFactoryProvider;
    private f.a.a<FeatureSource> featureSourceProvider;
    private f.a.a<JwsTokenProvider> jwsTokenProviderProvider;
    private f.a.a<SelectInfoCallback> selectInfoCallbackProvider;
    private f.a.a<AuthTokenDao> authTokenDaoProvider;
    private f.a.a<AuthRepository> authRepositoryProvider;
    private f.a.a<AuthRetryInterceptor> authRetryInterceptorProvider;
    private f.a.a<LogToFileInterceptor> logToFileInterceptorProvider;
    private f.a.a<EndpointGoneInterceptor> endpointGoneInterceptorProvider;
    private f.a.a<RetiredEndpointInterceptor> retiredEndpointInterceptorProvider;
    private f.a.a<Gson> dtoGsonProvider;
    private f.a.a<NetworkEventWriter> networkEventWriterProvider;
    private f.a.a<NetworkLoggingInterceptor> networkLoggingInterceptorProvider;
    private f.a.a<IntValueSource> intValueSourceProvider;
    private f.a.a<c0> okHttpClientProvider;
    private f.a.a<t> retrofitProvider;
    private f.a.a<Gson> gsonProvider;
    private f.a.a<Context> contextProvider;
    private f.a.a<ClientInfoManager> clientInfoManagerProvider;
    private f.a.a<UserIdentity> userIdentityProvider;
    private f.a.a<ProductInfoProvider> productInfoProviderProvider;
    private f.a.a<SessionSource> sessionSourceProvider;
    private f.a.a<CountryProvider> countryProviderProvider;
    private f.a.a<SharedPreferences> sharedPreferencesProvider;
    private f.a.a<CountryPrefs> countryPrefsProvider;
    private f.a.a<CountryCodeResolver> countryCodeResolverProvider;
    private f.a.a<TokenStorage> tokenStorageProvider;
    private f.a.a<ApiConfig> apiConfigProvider;
    private f.a.a<HeaderInterceptor> headerInterceptorProvider;
    private f.a.a<EndpointConfig> endpointConfigProvider;
    private f.a.a<InitGuard> initGuardProvider;
    private f.a.a<h.l0.a> loggingInterceptorProvider;
    private f.a.a<OfflineInterceptor> offlineInterceptorProvider;
    private f.a.a<RetryAfterInterceptor> retryAfterInterceptorProvider;
    private f.a.a<c0.a> okHttpBuilderProvider;
    private f.a.a<c0> authOkHttpClientProvider;
    private f.a.a<t> authRetrofitProvider;
    /**
     * These four modules are kept because the getters below use them directly; the other four are
     * needed only inside initialize().
     */
    private final RepostModule repostModule;
    private final ApiAdapterModule apiAdapterModule;
    private final GsonModule gsonModule;
    private final EventPostModule eventPostModule;

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Each call builds a new uploader, asks gsonModule for Gson again and reads retrofitProvider
     * through getEventPostService().
     */
    private SendPhoneEventUploader getSendPhoneEventUploader() {
        return RepostCallDFactory.provideCallD(apiAdapterModule, GsonFactory.provideInstance(gsonModule), getEventPostService());
    }

    /**
     * Called once per uploader, so building one UploadManager calls EventPostServiceFactory four
     * times.
     */
    private EventPostService getEventPostService() {
        return EventPostServiceFactory.provideEventPostService(eventPostModule, retrofitProvider.get());
    }

    /**
     * Order matters because each create() receives the field values as they are at that moment. A
     * provider must be assigned before any line that passes it on. For example,
     * clientInfoManagerProvider has to be set before userIdentityProvider and
     * sessionSourceProvider, or those two would receive null.
     */
    private void initialize(RepostModule repostModule, GsonModule gsonModule, EventPostModule eventPostModule, AppModule appModule, ApiClientModule apiClientModule, NetworkModule networkModule, ApiAdapterModule apiAdapterModule, PerformanceModule performanceModule) {
        gsonProvider = d.b.a.b(GsonProviderFactory.create(networkModule));
        contextProvider = AppContextFactory.create(appModule);
        clientInfoManagerProvider = ClientInfoFactory.create(appModule);
        userIdentityProvider = UserIdentityFactory.create(appModule, clientInfoManagerProvider);
        productInfoProviderProvider = ProductInfoFactory.create(appModule);
        sessionSourceProvider = SessionFactory.create(appModule, clientInfoManagerProvider);
        countryProviderProvider = d.b.a.b(CountryProviderFactory.create(networkModule, contextProvider));
        sharedPreferencesProvider = SharedPreferencesFactory.create(contextProvider);
        countryPrefsProvider = CountryPrefsFactory.create(sharedPreferencesProvider);
        countryCodeResolverProvider = CountryCodeResolverFactory.create(countryProviderProvider, countryPrefsProvider);
        tokenStorageProvider = TokenStorageFactory.create(sharedPreferencesProvider);
        apiConfigProvider = d.b.a.b(ApiConfigFactory.create(networkModule, contextProvider, userIdentityProvider, productInfoProviderProvider, sessionSourceProvider, countryCodeResolverProvider, tokenStorageProvider));
        headerInterceptorProvider = d.b.a.b(HeaderInterceptorFactory.create(networkModule, apiConfigProvider));
        endpointConfigProvider = EndpointConfigFactory.create(appModule);
        initGuardProvider = d.b.a.b(InitGuardFactory.create(networkModule, endpointConfigProvider));
        loggingInterceptorProvider = d.b.a.b(LoggingInterceptorFactory.create(networkModule));
        offlineInterceptorProvider = d.b.a.b(OfflineInterceptorFactory.create(networkModule, contextProvider));
        retryAfterInterceptorProvider = d.b.a.b(RetryAfterFactory.create(networkModule, sharedPreferencesProvider));
        okHttpBuilderProvider = OkHttpBuilderFactory.create(networkModule, contextProvider);
        // The auth client gets a shorter interceptor list than the main client, and
        // authRetryInterceptorProvider is not in it.
        authOkHttpClientProvider = d.b.a.b(AuthOkHttpClientFactory.create(networkModule, headerInterceptorProvider, initGuardProvider, loggingInterceptorProvider, offlineInterceptorProvider, sharedPreferencesProvider, retryAfterInterceptorProvider, contextProvider, okHttpBuilderProvider));
        authRetrofitProvider = d.b.a.b(AuthRetrofitFactory.create(networkModule, gsonProvider, authOkHttpClientProvider, endpointConfigProvider));
        // AuthApi sits on the auth Retrofit, not on retrofitProvider. The main client needs
        // authRetryInterceptor, which needs authTokenDao and through it AuthApi. Using the main
        // Retrofit here would make that client depend on itself.
        authApiProvider = AuthApiFactory.create(apiClientModule, authRetrofitProvider);
        trackerFactoryProvider = PerformanceMonitorFactory.create(performanceModule);
        featureSourceProvider = FeatureFactory.create(appModule, userIdentityProvider, productInfoProviderProvider, sessionSourceProvider, trackerFactoryProvider);
        jwsTokenProviderProvider = JwsTokenFactory.create(appModule, clientInfoManagerProvider);
        selectInfoCallbackProvider = SelectInfoFactory.create(appModule);
        authTokenDaoProvider = AuthTokenDaoFactory.create(apiClientModule, tokenStorageProvider, authApiProvider, featureSourceProvider, jwsTokenProviderProvider, endpointConfigProvider, contextProvider, DataProviderFactory.create(), selectInfoCallbackProvider);
        authRepositoryProvider = AuthRepositoryFactory.create(apiClientModule, tokenStorageProvider, authApiProvider, jwsTokenProviderProvider);
        authRetryInterceptorProvider = d.b.a.b(AuthRetryFactory.create(networkModule, authTokenDaoProvider, productInfoProviderProvider, tokenStorageProvider, endpointConfigProvider, jwsTokenProviderProvider, authRepositoryProvider));
        logToFileInterceptorProvider = d.b.a.b(LogToFileFactory.create(networkModule, contextProvider));
        endpointGoneInterceptorProvider = d.b.a.b(EndpointGoneFactory.create(networkModule, sharedPreferencesProvider));
        retiredEndpointInterceptorProvider = d.b.a.b(RetiredEndpointFactory.create(networkModule, sharedPreferencesProvider));
        dtoGsonProvider = DtoGsonFactory.create(networkModule);
        networkEventWriterProvider = d.b.a.b(NetworkEventWriterFactory.create(networkModule, dtoGsonProvider));
        networkLoggingInterceptorProvider = d.b.a.b(NetworkLoggingFactory.create(networkModule, contextProvider, networkEventWriterProvider));
        intValueSourceProvider = IntValueFactory.create(appModule);
        // Takes nearly every interceptor built above, so it has to come after all of them.
        okHttpClientProvider = d.b.a.b(MainOkHttpClientFactory.create(networkModule, headerInterceptorProvider, authRetryInterceptorProvider, initGuardProvider, retryAfterInterceptorProvider, loggingInterceptorProvider, logToFileInterceptorProvider, offlineInterceptorProvider, endpointGoneInterceptorProvider, retiredEndpointInterceptorProvider, networkLoggingInterceptorProvider, sharedPreferencesProvider, intValueSourceProvider, contextProvider, okHttpBuilderProvider));
        // Shares gsonProvider and endpointConfigProvider with the auth Retrofit but uses the main
        // client. The uploaders take Gson from gsonModule instead, a separate source.
        retrofitProvider = d.b.a.b(ApiRetrofitFactory.create(networkModule, gsonProvider, okHttpClientProvider, endpointConfigProvider));
    }

    private StoredRequestUploadService injectStoredRequestUploadService(StoredRequestUploadService service) {
        UploadServiceHelper.injectUploadManager(service, getUploadManager());
        return service;
    }

    private PerformanceEventUploader getPerformanceEventUploader() {
        return RepostCallAFactory.provideCallA(apiAdapterModule, GsonFactory.provideInstance(gsonModule), getEventPostService());
    }

    private PlacesTrackEventUploader getPlacesTrackEventUploader() {
        return RepostCallBFactory.provideCallB(apiAdapterModule, GsonFactory.provideInstance(gsonModule), getEventPostService());
    }

    private UserFeedbackUploader getUserFeedbackUploader() {
        return RepostCallCFactory.provideCallC(apiAdapterModule, GsonFactory.provideInstance(gsonModule), getEventPostService());
    }

    /**
     * Builds the repository directly with a new StoredRequestReader rather than going through
     * RepostStoreFactory.
     */
    private StoredRequestRepository getStoredRequestRepository() {
        return new StoredRequestRepository(getStoredRequestDao(), new StoredRequestReader());
    }

    /**
     * The same module builds both the helper and the DAO, and both are made again on every call.
     */
    private StoredRequestDao getStoredRequestDao() {
        RepostModule module = repostModule;
        return RepostDatabaseStoreFactory.provideInstance(module, RepostDatabaseFactory.provideInstance(module));
    }

    /**
     * Argument order fixes which uploader fills which slot: feedback, places, phone event, then
     * performance.
     */
    private UploadManager getUploadManager() {
        return new UploadManager(getStoredRequestRepository(), getUserFeedbackUploader(), getPlacesTrackEventUploader(), getSendPhoneEventUploader(), getPerformanceEventUploader());
    }

    /**
     * Each inject() call gives the service a new UploadManager along with a new repository, DAO
     * and four new uploaders.
     */
    @Override
    public void inject(StoredRequestUploadService service) {
        injectStoredRequestUploadService(service);
    }

    /**
     * Module fields are set before initialize() runs, though initialize() reads only its
     * parameters.
     */
    private RepostComponent(RepostModule repostModule, GsonModule gsonModule, EventPostModule eventPostModule, AppModule appModule, ApiClientModule apiClientModule, NetworkModule networkModule, ApiAdapterModule apiAdapterModule, PerformanceModule performanceModule) {
        this.repostModule = repostModule;
        this.apiAdapterModule = apiAdapterModule;
        this.gsonModule = gsonModule;
        this.eventPostModule = eventPostModule;
        initialize(repostModule, gsonModule, eventPostModule, appModule, apiClientModule, networkModule, apiAdapterModule, performanceModule);
    }

    /**
     * Every setter returns this so calls can chain, and setting a module twice keeps the last one.
     */
    public static final class Builder {
        private RepostModule repostModule;
        private GsonModule gsonModule;
        private EventPostModule eventPostModule;
        private AppModule appModule;
        private ApiClientModule apiClientModule;
        private NetworkModule networkModule;
        private ApiAdapterModule apiAdapterModule;
        private PerformanceModule performanceModule;

        /**
         * Sets apiAdapterModule, which build() never creates on its own.
         */
        public Builder repostModule2(ApiAdapterModule module) {
            d.b.d_2.b(module);
            apiAdapterModule = module;
            return this;
        }

        /**
         * Only repostModule, appModule and apiAdapterModule come from the caller. The other five
         * have no setter and are always created here.
         */
        public RepostInjector build() {
            // This module has no default and is checked before any defaults are filled in.
            d.b.d_2.a(repostModule, RepostModule.class);
            if (gsonModule == null) {
                gsonModule = new GsonModule();
            }
            if (eventPostModule == null) {
                eventPostModule = new EventPostModule();
            }
            d.b.d_2.a(appModule, AppModule.class);
            if (apiClientModule == null) {
                apiClientModule = new ApiClientModule();
            }
            if (networkModule == null) {
                networkModule = new NetworkModule();
            }
            d.b.d_2.a(apiAdapterModule, ApiAdapterModule.class);
            if (performanceModule == null) {
                performanceModule = new PerformanceModule();
            }
            return new RepostComponent(repostModule, gsonModule, eventPostModule, appModule, apiClientModule, networkModule, apiAdapterModule, performanceModule);
        }

        public Builder appModule(AppModule appModule) {
            d.b.d_2.b(appModule);
            this.appModule = appModule;
            return this;
        }

        public Builder repostModule(RepostModule repostModule) {
            d.b.d_2.b(repostModule);
            this.repostModule = repostModule;
            return this;
        }

        private Builder() {}
    }
}
