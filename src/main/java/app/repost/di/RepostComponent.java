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

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Wires the repost upload dependencies and injects {@link StoredRequestUploadService}.
 */
public final class RepostComponent implements RepostInjector {
    /**
     * Every provider is assigned once in initialize(), and only retrofitProvider is read outside
     * it.
     */
    private javax.inject.Provider<AuthApi> authApiProvider;
    private javax.inject.Provider<TrackerFactory> trackerFactoryProvider;
    private javax.inject.Provider<FeatureSource> featureSourceProvider;
    private javax.inject.Provider<JwsTokenProvider> jwsTokenProviderProvider;
    private javax.inject.Provider<SelectInfoCallback> selectInfoCallbackProvider;
    private javax.inject.Provider<AuthTokenDao> authTokenDaoProvider;
    private javax.inject.Provider<AuthRepository> authRepositoryProvider;
    private javax.inject.Provider<AuthRetryInterceptor> authRetryInterceptorProvider;
    private javax.inject.Provider<LogToFileInterceptor> logToFileInterceptorProvider;
    private javax.inject.Provider<EndpointGoneInterceptor> endpointGoneInterceptorProvider;
    private javax.inject.Provider<RetiredEndpointInterceptor> retiredEndpointInterceptorProvider;
    private javax.inject.Provider<Gson> dtoGsonProvider;
    private javax.inject.Provider<NetworkEventWriter> networkEventWriterProvider;
    private javax.inject.Provider<NetworkLoggingInterceptor> networkLoggingInterceptorProvider;
    private javax.inject.Provider<IntValueSource> intValueSourceProvider;
    private javax.inject.Provider<OkHttpClient> okHttpClientProvider;
    private javax.inject.Provider<Retrofit> retrofitProvider;
    private javax.inject.Provider<Gson> gsonProvider;
    private javax.inject.Provider<Context> contextProvider;
    private javax.inject.Provider<ClientInfoManager> clientInfoManagerProvider;
    private javax.inject.Provider<UserIdentity> userIdentityProvider;
    private javax.inject.Provider<ProductInfoProvider> productInfoProviderProvider;
    private javax.inject.Provider<SessionSource> sessionSourceProvider;
    private javax.inject.Provider<CountryProvider> countryProviderProvider;
    private javax.inject.Provider<SharedPreferences> sharedPreferencesProvider;
    private javax.inject.Provider<CountryPrefs> countryPrefsProvider;
    private javax.inject.Provider<CountryCodeResolver> countryCodeResolverProvider;
    private javax.inject.Provider<TokenStorage> tokenStorageProvider;
    private javax.inject.Provider<ApiConfig> apiConfigProvider;
    private javax.inject.Provider<HeaderInterceptor> headerInterceptorProvider;
    private javax.inject.Provider<EndpointConfig> endpointConfigProvider;
    private javax.inject.Provider<InitGuard> initGuardProvider;
    private javax.inject.Provider<okhttp3.logging.HttpLoggingInterceptor> loggingInterceptorProvider;
    private javax.inject.Provider<OfflineInterceptor> offlineInterceptorProvider;
    private javax.inject.Provider<RetryAfterInterceptor> retryAfterInterceptorProvider;
    private javax.inject.Provider<OkHttpClient.Builder> okHttpBuilderProvider;
    private javax.inject.Provider<OkHttpClient> authOkHttpClientProvider;
    private javax.inject.Provider<Retrofit> authRetrofitProvider;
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
        gsonProvider = dagger.internal.DoubleCheck.provider(GsonProviderFactory.create(networkModule));
        contextProvider = AppContextFactory.create(appModule);
        clientInfoManagerProvider = ClientInfoFactory.create(appModule);
        userIdentityProvider = UserIdentityFactory.create(appModule, clientInfoManagerProvider);
        productInfoProviderProvider = ProductInfoFactory.create(appModule);
        sessionSourceProvider = SessionFactory.create(appModule, clientInfoManagerProvider);
        countryProviderProvider = dagger.internal.DoubleCheck.provider(CountryProviderFactory.create(networkModule, contextProvider));
        sharedPreferencesProvider = SharedPreferencesFactory.create(contextProvider);
        countryPrefsProvider = CountryPrefsFactory.create(sharedPreferencesProvider);
        countryCodeResolverProvider = CountryCodeResolverFactory.create(countryProviderProvider, countryPrefsProvider);
        tokenStorageProvider = TokenStorageFactory.create(sharedPreferencesProvider);
        apiConfigProvider = dagger.internal.DoubleCheck.provider(ApiConfigFactory.create(networkModule, contextProvider, userIdentityProvider, productInfoProviderProvider, sessionSourceProvider, countryCodeResolverProvider, tokenStorageProvider));
        headerInterceptorProvider = dagger.internal.DoubleCheck.provider(HeaderInterceptorFactory.create(networkModule, apiConfigProvider));
        endpointConfigProvider = EndpointConfigFactory.create(appModule);
        initGuardProvider = dagger.internal.DoubleCheck.provider(InitGuardFactory.create(networkModule, endpointConfigProvider));
        loggingInterceptorProvider = dagger.internal.DoubleCheck.provider(LoggingInterceptorFactory.create(networkModule));
        offlineInterceptorProvider = dagger.internal.DoubleCheck.provider(OfflineInterceptorFactory.create(networkModule, contextProvider));
        retryAfterInterceptorProvider = dagger.internal.DoubleCheck.provider(RetryAfterFactory.create(networkModule, sharedPreferencesProvider));
        okHttpBuilderProvider = OkHttpBuilderFactory.create(networkModule, contextProvider);
        // The auth client gets a shorter interceptor list than the main client, and
        // authRetryInterceptorProvider is not in it.
        authOkHttpClientProvider = dagger.internal.DoubleCheck.provider(AuthOkHttpClientFactory.create(networkModule, headerInterceptorProvider, initGuardProvider, loggingInterceptorProvider, offlineInterceptorProvider, sharedPreferencesProvider, retryAfterInterceptorProvider, contextProvider, okHttpBuilderProvider));
        authRetrofitProvider = dagger.internal.DoubleCheck.provider(AuthRetrofitFactory.create(networkModule, gsonProvider, authOkHttpClientProvider, endpointConfigProvider));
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
        authRetryInterceptorProvider = dagger.internal.DoubleCheck.provider(AuthRetryFactory.create(networkModule, authTokenDaoProvider, productInfoProviderProvider, tokenStorageProvider, endpointConfigProvider, jwsTokenProviderProvider, authRepositoryProvider));
        logToFileInterceptorProvider = dagger.internal.DoubleCheck.provider(LogToFileFactory.create(networkModule, contextProvider));
        endpointGoneInterceptorProvider = dagger.internal.DoubleCheck.provider(EndpointGoneFactory.create(networkModule, sharedPreferencesProvider));
        retiredEndpointInterceptorProvider = dagger.internal.DoubleCheck.provider(RetiredEndpointFactory.create(networkModule, sharedPreferencesProvider));
        dtoGsonProvider = DtoGsonFactory.create(networkModule);
        networkEventWriterProvider = dagger.internal.DoubleCheck.provider(NetworkEventWriterFactory.create(networkModule, dtoGsonProvider));
        networkLoggingInterceptorProvider = dagger.internal.DoubleCheck.provider(NetworkLoggingFactory.create(networkModule, contextProvider, networkEventWriterProvider));
        intValueSourceProvider = IntValueFactory.create(appModule);
        // Takes nearly every interceptor built above, so it has to come after all of them.
        okHttpClientProvider = dagger.internal.DoubleCheck.provider(MainOkHttpClientFactory.create(networkModule, headerInterceptorProvider, authRetryInterceptorProvider, initGuardProvider, retryAfterInterceptorProvider, loggingInterceptorProvider, logToFileInterceptorProvider, offlineInterceptorProvider, endpointGoneInterceptorProvider, retiredEndpointInterceptorProvider, networkLoggingInterceptorProvider, sharedPreferencesProvider, intValueSourceProvider, contextProvider, okHttpBuilderProvider));
        // Shares gsonProvider and endpointConfigProvider with the auth Retrofit but uses the main
        // client. The uploaders take Gson from gsonModule instead, a separate source.
        retrofitProvider = dagger.internal.DoubleCheck.provider(ApiRetrofitFactory.create(networkModule, gsonProvider, okHttpClientProvider, endpointConfigProvider));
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
            dagger.internal.Preconditions.checkNotNull(module);
            apiAdapterModule = module;
            return this;
        }

        /**
         * Only repostModule, appModule and apiAdapterModule come from the caller. The other five
         * have no setter and are always created here.
         */
        public RepostInjector build() {
            // This module has no default and is checked before any defaults are filled in.
            dagger.internal.Preconditions.checkBuilderRequirement(repostModule, RepostModule.class);
            if (gsonModule == null) {
                gsonModule = new GsonModule();
            }
            if (eventPostModule == null) {
                eventPostModule = new EventPostModule();
            }
            dagger.internal.Preconditions.checkBuilderRequirement(appModule, AppModule.class);
            if (apiClientModule == null) {
                apiClientModule = new ApiClientModule();
            }
            if (networkModule == null) {
                networkModule = new NetworkModule();
            }
            dagger.internal.Preconditions.checkBuilderRequirement(apiAdapterModule, ApiAdapterModule.class);
            if (performanceModule == null) {
                performanceModule = new PerformanceModule();
            }
            return new RepostComponent(repostModule, gsonModule, eventPostModule, appModule, apiClientModule, networkModule, apiAdapterModule, performanceModule);
        }

        public Builder appModule(AppModule appModule) {
            dagger.internal.Preconditions.checkNotNull(appModule);
            this.appModule = appModule;
            return this;
        }

        public Builder repostModule(RepostModule repostModule) {
            dagger.internal.Preconditions.checkNotNull(repostModule);
            this.repostModule = repostModule;
            return this;
        }

        private Builder() {}
    }
}
