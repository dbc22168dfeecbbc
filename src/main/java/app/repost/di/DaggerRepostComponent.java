/*
 * Wires the stored-request upload graph and hands its result to StoredRequestUploadService.
 * Builder takes the repost, client info and API adapter modules and fills in defaults for the
 * others. The constructor keeps four of them and calls initialize(), which links every provider,
 * most as plain lambdas and the shared ones cached with DoubleCheck. Two OkHttp stacks come out of
 * that: an auth client whose Retrofit serves AuthApi, and a main client, which also carries the
 * interceptor built on AuthApi, whose Retrofit backs EventPostService. Each inject() builds an
 * UploadManager from a stored-request repository and four uploaders that all post through that
 * service.
 */
package app.repost.di;

import android.content.Context;
import android.content.SharedPreferences;

import app.auth.token.AuthRepository;
import app.network.api.ApiServiceFactory;
import app.api.ClientInfoModule;
import app.di.factory.AuthRetrofitFactory;
import app.di.factory.AppProvidersModule;
import app.di.factory.LocalDataSourceFactory;
import app.di.factory.PhonesRetrofitFactory;
import app.di.factory.SharedPreferencesProvider;
import app.api.config.ApiConfig;
import app.api.config.StringMapSource;
import app.api.config.FeatureSource;
import app.api.config.IntValueSource;
import app.api.config.JwsTokenProvider;
import app.api.config.ProductInfoProvider;
import app.api.config.SessionSource;
import app.api.config.UserIdentity;
import app.obvinia.NetworkEventWriter;
import app.obvinia.interceptor.NetworkLoggingInterceptor;
import app.prefs.CountryPrefs;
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
import com.quavidex.api.data.dao.CountryProvider;
import com.quavidex.api.data.interceptor.AuthRetryInterceptor;
import com.quavidex.api.data.interceptor.HeaderInterceptor;
import com.quavidex.api.data.interceptor.InitGuard;
import com.quavidex.api.data.interceptor.LogToFileInterceptor;
import com.quavidex.api.data.interceptor.OfflineInterceptor;
import com.quavidex.api.data.interceptor.RetryAfterInterceptor;
import com.quavidex.api.data.interceptor.support.EndpointGoneInterceptor;
import com.quavidex.api.data.interceptor.support.RetiredEndpointInterceptor;
import com.quavidex.api.data.provider.DataProvider;
import com.quavidex.api.data.service.EventPostService;
import com.quavidex.api.data.auth.AuthApi;
import com.quavidex.api.util.performance.TrackerFactory;
import com.quavidex.client.repost.data.StoredRequestReader;
import com.quavidex.client.repost.db.StoredRequestDao;
import com.quavidex.client.repost.job.StoredRequestUploadService;
import com.quavidex.client.repost.job.UploadServiceHelper;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Wires the repost upload dependencies and injects {@link StoredRequestUploadService}.
 */
public final class DaggerRepostComponent implements RepostComponent {
    /**
     * Every provider is assigned once in initialize(), and only retrofitProvider is read outside
     * it.
     */
    private javax.inject.Provider<AuthApi> authApiProvider;
    private javax.inject.Provider<TrackerFactory> trackerFactoryProvider;
    /**
     * Yields the JwsTokenProvider from provideJwsTokenProvider, and authTokenDaoProvider is its
     * only reader.
     */
    private javax.inject.Provider<JwsTokenProvider> featureSourceProvider;
    /**
     * Yields the FeatureSource from provideFeatureSource; the auth DAO, AuthRepository and the
     * InitGuard at authRetryInterceptorProvider all read it.
     */
    private javax.inject.Provider<FeatureSource> jwsTokenProviderProvider;
    private javax.inject.Provider<SelectInfoCallback> selectInfoCallbackProvider;
    private javax.inject.Provider<AuthTokenDao> authTokenDaoProvider;
    /**
     * Unscoped, but read only inside the authRetryInterceptorProvider lambda, so at most one of
     * these AuthRepository objects is built per component.
     */
    private javax.inject.Provider<AuthRepository> authRepositoryProvider;
    /**
     * Holds the InitGuard from provideDataSourceSelector, and it goes only into the main client.
     */
    private javax.inject.Provider<InitGuard> authRetryInterceptorProvider;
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
    /**
     * Holds the StringMapSource that headerInterceptorProvider wraps; since both are scoped, the
     * auth and main clients share one HeaderInterceptor built on one StringMapSource.
     */
    private javax.inject.Provider<StringMapSource> apiConfigProvider;
    private javax.inject.Provider<HeaderInterceptor> headerInterceptorProvider;
    /**
     * Holds the ApiConfig from provideApiConfig; both Retrofits, the auth DAO, the InitGuard and
     * the AuthRetryInterceptor read it.
     */
    private javax.inject.Provider<ApiConfig> endpointConfigProvider;
    /**
     * Holds the AuthRetryInterceptor built from the ApiConfig alone; it needs nothing from
     * AuthApi, so the auth client can hold it without depending on itself.
     */
    private javax.inject.Provider<AuthRetryInterceptor> initGuardProvider;
    private javax.inject.Provider<okhttp3.logging.HttpLoggingInterceptor> loggingInterceptorProvider;
    private javax.inject.Provider<OfflineInterceptor> offlineInterceptorProvider;
    private javax.inject.Provider<RetryAfterInterceptor> retryAfterInterceptorProvider;
    private javax.inject.Provider<OkHttpClient.Builder> okHttpBuilderProvider;
    private javax.inject.Provider<OkHttpClient> authOkHttpClientProvider;
    /**
     * Scoped auth Retrofit, read only by authApiProvider.
     */
    private javax.inject.Provider<Retrofit> authRetrofitProvider;
    /**
     * These four modules are kept because the getters below use them directly; the other four are
     * needed only inside initialize().
     */
    private final RepostModule repostModule;
    private final ApiAdapterModule apiAdapterModule;
    private final GsonModule gsonModule;
    private final EventPostModule eventPostModule;

    /**
     * The only way to get a Builder, since the Builder constructor is private.
     */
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
     * Called once per uploader, so building one UploadManager calls provideEventPostService four
     * times.
     */
    private EventPostService getEventPostService() {
        // retrofitProvider is a DoubleCheck, so the first call builds the main Retrofit and all
        // later calls reuse it; only provideEventPostService runs again each time.
        return eventPostModule.provideEventPostService(retrofitProvider.get());
    }

    /**
     * Order matters because each create() receives the field values as they are at that moment. A
     * provider must be assigned before any line that passes it on. For example,
     * sharedPreferencesProvider has to be set before tokenStorageProvider, or TokenStorageFactory
     * would receive null.
     */
    private void initialize(RepostModule repostModule, GsonModule gsonModule, EventPostModule eventPostModule, ClientInfoModule appModule, ApiServiceFactory apiClientModule, AppProvidersModule networkModule, ApiAdapterModule apiAdapterModule, PerformanceModule performanceModule) {
        // Lambda providers read other fields only when get() runs, so the ordering rule above
        // binds just the create() calls that take provider fields, such as those for token
        // storage, the offline interceptor and the two Retrofits. DoubleCheck caches the first
        // result of the wrapped provider, so its body runs at most once per component and later
        // get() calls return that same object.
        gsonProvider = dagger.internal.DoubleCheck.provider((Provider<Gson>) () -> networkModule.provideGson());
        contextProvider = ContextFactory.create(repostModule);
        // Unscoped: every get() makes a new ClientInfoManager, so the one apiConfigProvider build,
        // which reads both sessionSourceProvider and userIdentityProvider, creates two of them.
        clientInfoManagerProvider = () -> appModule.provideClientInfoManager();
        userIdentityProvider = () -> appModule.provideUserIdentity(clientInfoManagerProvider.get());
        productInfoProviderProvider = () -> appModule.provideProductInfoProvider();
        sessionSourceProvider = () -> appModule.provideSessionSource(clientInfoManagerProvider.get());
        // Scoped, so the country DAO is built once and shared by every CountryCodeResolver that
        // countryCodeResolverProvider creates.
        countryProviderProvider = dagger.internal.DoubleCheck.provider((Provider<CountryProvider>) () -> networkModule.provideDao(contextProvider.get()));
        sharedPreferencesProvider = () -> SharedPreferencesProvider.provideSharedPreferences(contextProvider.get());
        countryPrefsProvider = () -> new CountryPrefs(sharedPreferencesProvider.get());
        countryCodeResolverProvider = () -> new CountryCodeResolver(countryProviderProvider.get(), countryPrefsProvider.get());
        // Receives the sharedPreferencesProvider object itself, not a SharedPreferences value,
        // which is why that field must already be set.
        tokenStorageProvider = TokenStorageFactory.create(sharedPreferencesProvider);
        // Runs its lambda once per component, so the country resolver and client-info lookups
        // inside it happen only on the first get().
        apiConfigProvider = dagger.internal.DoubleCheck.provider((Provider<StringMapSource>) () -> networkModule.provideCallerRepository(contextProvider.get(), sessionSourceProvider.get(), productInfoProviderProvider.get(), userIdentityProvider.get(), countryCodeResolverProvider.get(), tokenStorageProvider.get()));
        headerInterceptorProvider = dagger.internal.DoubleCheck.provider((Provider<HeaderInterceptor>) () -> networkModule.provideCallerLookup(apiConfigProvider.get()));
        endpointConfigProvider = () -> appModule.provideApiConfig();
        initGuardProvider = dagger.internal.DoubleCheck.provider((Provider<AuthRetryInterceptor>) () -> networkModule.provideCallerDataSource(endpointConfigProvider.get()));
        loggingInterceptorProvider = dagger.internal.DoubleCheck.provider((Provider<okhttp3.logging.HttpLoggingInterceptor>) () -> networkModule.provideLoggingInterceptor());
        offlineInterceptorProvider = dagger.internal.DoubleCheck.provider(LocalDataSourceFactory.create(networkModule, contextProvider));
        retryAfterInterceptorProvider = dagger.internal.DoubleCheck.provider((Provider<RetryAfterInterceptor>) () -> networkModule.provideUserPreferences(sharedPreferencesProvider.get()));
        // Both client providers call this separately, so the auth client and the main client each
        // start from their own provideOkHttpBuilder result.
        okHttpBuilderProvider = () -> networkModule.provideOkHttpBuilder(contextProvider.get());
        // The auth client gets a shorter interceptor list than the main client, and
        // authRetryInterceptorProvider is not in it.
        authOkHttpClientProvider = dagger.internal.DoubleCheck.provider((Provider<OkHttpClient>) () -> networkModule.provideTimeoutOkHttpClient(headerInterceptorProvider.get(), initGuardProvider.get(), loggingInterceptorProvider.get(), offlineInterceptorProvider.get(), sharedPreferencesProvider.get(), retryAfterInterceptorProvider.get(), contextProvider.get(), okHttpBuilderProvider.get()));
        authRetrofitProvider = dagger.internal.DoubleCheck.provider(AuthRetrofitFactory.create(networkModule, gsonProvider, authOkHttpClientProvider, endpointConfigProvider));
        // AuthApi sits on the auth Retrofit, not on retrofitProvider. The main client needs
        // authRetryInterceptor, which needs authTokenDao and through it AuthApi. Using the main
        // Retrofit here would make that client depend on itself.
        authApiProvider = () -> apiClientModule.provideAuthenticationApi(authRetrofitProvider.get());
        trackerFactoryProvider = PerformanceMonitorFactory.create(performanceModule);
        // Each get() builds a new JwsTokenProvider, and each build reads userIdentity and
        // sessionSource through their unscoped providers, which adds two ClientInfoManager builds.
        featureSourceProvider = () -> appModule.provideJwsTokenProvider(userIdentityProvider.get(), productInfoProviderProvider.get(), sessionSourceProvider.get(), trackerFactoryProvider.get());
        jwsTokenProviderProvider = () -> appModule.provideFeatureSource(clientInfoManagerProvider.get());
        selectInfoCallbackProvider = () -> appModule.provideSelectInfoCallback();
        // Unscoped and read only inside the DoubleCheck at authRetryInterceptorProvider, so in
        // practice this DAO is built once per component.
        authTokenDaoProvider = () -> new com.quavidex.api.data.dao.AuthRepository(contextProvider.get(), authApiProvider.get(), featureSourceProvider.get(), tokenStorageProvider.get(), jwsTokenProviderProvider.get(), endpointConfigProvider.get(), DataProvider.create(), selectInfoCallbackProvider.get());
        // authApiProvider is unscoped, so this repository and the DAO above each call
        // provideAuthenticationApi on the one scoped auth Retrofit.
        authRepositoryProvider = () -> new AuthRepository(authApiProvider.get(), tokenStorageProvider.get(), jwsTokenProviderProvider.get());
        // Scoped; its first get() pulls in the DAO, the AuthRepository and, through
        // authApiProvider, the auth Retrofit.
        authRetryInterceptorProvider = dagger.internal.DoubleCheck.provider((Provider<InitGuard>) () -> networkModule.provideDataSourceSelector(authTokenDaoProvider.get(), productInfoProviderProvider.get(), tokenStorageProvider.get(), endpointConfigProvider.get(), jwsTokenProviderProvider.get(), authRepositoryProvider.get()));
        logToFileInterceptorProvider = dagger.internal.DoubleCheck.provider((Provider<LogToFileInterceptor>) () -> networkModule.provideSettingsSource(contextProvider.get()));
        endpointGoneInterceptorProvider = dagger.internal.DoubleCheck.provider((Provider<EndpointGoneInterceptor>) () -> networkModule.provideSessionTracker(sharedPreferencesProvider.get()));
        retiredEndpointInterceptorProvider = dagger.internal.DoubleCheck.provider((Provider<RetiredEndpointInterceptor>) () -> networkModule.provideSessionPreferences(sharedPreferencesProvider.get()));
        // Unscoped, but read only from the scoped networkEventWriterProvider, so provideDtoGson
        // runs at most once per component; this Gson is separate from the one in gsonProvider.
        dtoGsonProvider = () -> networkModule.provideDtoGson();
        networkEventWriterProvider = dagger.internal.DoubleCheck.provider((Provider<NetworkEventWriter>) () -> networkModule.provideEventTracker(dtoGsonProvider.get()));
        networkLoggingInterceptorProvider = dagger.internal.DoubleCheck.provider((Provider<NetworkLoggingInterceptor>) () -> networkModule.provideConnectivityInterceptor(contextProvider.get(), networkEventWriterProvider.get()));
        // Read only by the main client, since the auth client takes no IntValueSource.
        intValueSourceProvider = () -> appModule.provideIntValueSource();
        // Takes nearly every interceptor built above, so it has to come after all of them.
        okHttpClientProvider = dagger.internal.DoubleCheck.provider((Provider<OkHttpClient>) () -> networkModule.provideOkHttpClient(headerInterceptorProvider.get(), authRetryInterceptorProvider.get(), initGuardProvider.get(), retryAfterInterceptorProvider.get(), loggingInterceptorProvider.get(), logToFileInterceptorProvider.get(), offlineInterceptorProvider.get(), retiredEndpointInterceptorProvider.get(), endpointGoneInterceptorProvider.get(), networkLoggingInterceptorProvider.get(), sharedPreferencesProvider.get(), intValueSourceProvider.get(), contextProvider.get(), okHttpBuilderProvider.get()));
        // Shares gsonProvider and endpointConfigProvider with the auth Retrofit but uses the main
        // client. The uploaders take Gson from gsonModule instead, a separate source.
        retrofitProvider = dagger.internal.DoubleCheck.provider(PhonesRetrofitFactory.create(networkModule, gsonProvider, okHttpClientProvider, endpointConfigProvider));
    }

    /**
     * Returns the same service object it was given, after passing it and a new UploadManager to
     * UploadServiceHelper.setQueue.
     */
    private StoredRequestUploadService injectStoredRequestUploadService(StoredRequestUploadService service) {
        UploadServiceHelper.setQueue(service, getUploadManager());
        return service;
    }

    /**
     * Same shape as the phone event uploader: Gson from gsonModule and an EventPostService on the
     * shared main Retrofit, through its own factory.
     */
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
        // The helper from RepostDatabaseFactory is made first and passed straight into the DAO
        // factory, so each DAO gets its own helper.
        return RepostDatabaseStoreFactory.provideInstance(module, RepostDatabaseFactory.provideInstance(module));
    }

    /**
     * Argument order fixes which uploader fills which slot: feedback, places, phone event, then
     * performance.
     */
    private UploadManager getUploadManager() {
        // Java evaluates these arguments left to right, so the repository and its DAO are built
        // before any uploader, and so before the main Retrofit is first read.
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
    private DaggerRepostComponent(RepostModule repostModule, GsonModule gsonModule, EventPostModule eventPostModule, ClientInfoModule appModule, ApiServiceFactory apiClientModule, AppProvidersModule networkModule, ApiAdapterModule apiAdapterModule, PerformanceModule performanceModule) {
        this.repostModule = repostModule;
        this.apiAdapterModule = apiAdapterModule;
        this.gsonModule = gsonModule;
        this.eventPostModule = eventPostModule;
        // All eight modules are passed because the four not stored in fields are captured by the
        // provider lambdas and stay reachable through them.
        initialize(repostModule, gsonModule, eventPostModule, appModule, apiClientModule, networkModule, apiAdapterModule, performanceModule);
    }

    /**
     * Every setter returns this so calls can chain, and setting a module twice keeps the last one.
     */
    public static final class Builder {
        /**
         * All start null; build() replaces a null optional module with a default and rejects a
         * null required one.
         */
        private RepostModule repostModule;
        private GsonModule gsonModule;
        private EventPostModule eventPostModule;
        private ClientInfoModule appModule;
        private ApiServiceFactory apiClientModule;
        private AppProvidersModule networkModule;
        private ApiAdapterModule apiAdapterModule;
        private PerformanceModule performanceModule;

        /**
         * Sets apiAdapterModule, which build() never creates on its own.
         */
        public Builder apiAdapterModule(ApiAdapterModule module) {
            // Preconditions.checkNotNull throws NullPointerException on null, so passing null
            // can't clear a module already set.
            dagger.internal.Preconditions.checkNotNull(module);
            apiAdapterModule = module;
            return this;
        }

        /**
         * Only repostModule, appModule and apiAdapterModule come from the caller. The other five
         * have no setter and are always created here.
         */
        public RepostComponent build() {
            // This module has no default and is checked before any defaults are filled in.
            dagger.internal.Preconditions.checkBuilderRequirement(repostModule, RepostModule.class);
            if (gsonModule == null) {
                gsonModule = new GsonModule();
            }
            if (eventPostModule == null) {
                eventPostModule = new EventPostModule();
            }
            // checkBuilderRequirement throws IllegalStateException naming the module class when it
            // is null. The three checks run in the order repostModule, appModule,
            // apiAdapterModule, so when several are missing the first one in that order is the one
            // reported.
            dagger.internal.Preconditions.checkBuilderRequirement(appModule, ClientInfoModule.class);
            if (apiClientModule == null) {
                apiClientModule = new ApiServiceFactory();
            }
            if (networkModule == null) {
                networkModule = new AppProvidersModule();
            }
            dagger.internal.Preconditions.checkBuilderRequirement(apiAdapterModule, ApiAdapterModule.class);
            if (performanceModule == null) {
                performanceModule = new PerformanceModule();
            }
            // Modules are passed by position, and all eight parameter types differ, so a swapped
            // argument fails to compile.
            return new DaggerRepostComponent(repostModule, gsonModule, eventPostModule, appModule, apiClientModule, networkModule, apiAdapterModule, performanceModule);
        }

        /**
         * Setter for the appModule field; like the other setters it rejects null at once rather
         * than at build().
         */
        public Builder clientInfoModule(ClientInfoModule appModule) {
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
