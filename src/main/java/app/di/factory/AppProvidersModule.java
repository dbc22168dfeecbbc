/*
 * Builds the app's networking objects: Gson instances, interceptors, several OkHttp clients and
 * one Retrofit per backend area. Small provide methods create the interceptors and helpers. The
 * StringMapSource from provideCallerRepository becomes the source for provideCallerLookup's
 * HeaderInterceptor, and provideOkHttpClient stacks that interceptor, the InitGuard picked by
 * provideDataSourceSelector and the others in a fixed order. Each Retrofit method looks up its
 * base URL in ApiConfig's endpoint map by API type and pairs it with a client; four of the six
 * also add a Gson converter. The class holds no fields, and each client builder passed in is
 * modified in place and then built.
 */
package app.di.factory;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import app.auth.token.AuthRepository;
import app.api.config.ApiConfig;
import app.api.config.ProductInfoProvider;
import app.api.config.FeatureSource;
import app.api.config.IntValueSource;
import app.api.config.SessionSource;
import app.api.config.StringMapSource;
import app.api.config.UserIdentity;
import app.obvinia.NetworkEventWriter;
import app.obvinia.interceptor.NetworkLoggingInterceptor;
import app.prefs.TokenStorage;
import app.network.interceptor.NetworkTraceInterceptor;

import com.google.common.base.Strings;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.quavidex.api.data.dao.AuthTokenDao;
import com.quavidex.api.data.dao.TelephonyCountryProvider;
import com.quavidex.api.data.dto.places.BusinessAssist;
import com.quavidex.api.data.dto.places.KeywordAssist;
import com.quavidex.api.data.dto.places.SearchAssist;
import com.quavidex.api.data.dto.typeadapter.EnumTypeAdapterFactory;
import com.quavidex.api.data.dto.typeadapter.ErrorHandlingCallAdapterFactory;
import com.quavidex.api.data.dto.typeadapter.GrantInfoTypeAdapter;
import com.quavidex.api.data.dto.typeadapter.HiyaSelectGrantInfoDtoAdapter;
import com.quavidex.api.data.dto.typeadapter.RuntimeTypeAdapterFactory;
import com.quavidex.api.data.dto.typeadapter.SelectInfoTypeAdapter;
import com.quavidex.api.data.dto.v2.GrantInfo;
import com.quavidex.api.data.dto.v2.HiyaSelectGrantInfo;
import com.quavidex.api.data.dto.v2.PartnerInfo;
import com.quavidex.api.data.interceptor.BearerTokenInterceptor;
import com.quavidex.api.data.interceptor.HeaderInterceptor;
import com.quavidex.api.data.interceptor.InitGuard;
import com.quavidex.api.data.interceptor.RedirectCacheInterceptor;
import com.quavidex.api.data.interceptor.RequestHeaders;
import com.quavidex.api.data.interceptor.support.EndpointGoneInterceptor;
import com.quavidex.api.di.provider.data.EndpointPathKt;
import com.quavidex.api.di.provider.data.HiyaApiType;
import com.quavidex.api.di.provider.data.HiyaServiceEndpointInfo;
import com.quavidex.api.util.performance.EventProfileListener;
import com.quavidex.api.util.performance.ImageLoadingListener;
import com.quavidex.client.support.logging.LoggingConfig;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class AppProvidersModule {
    /**
     * Looks up a fixed package through PackageManager. Only NameNotFoundException is read as "not
     * installed"; any other exception propagates to the caller. provideOkHttpClient relies on this
     * result to decide whether NetworkLoggingInterceptor is added.
     */
    private boolean isEventsAppInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.quavidex.axolotl.obvinia", 8);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * The base URL comes from the PHONES entry of ApiConfig's endpoint map, passed through
     * EndpointPathKt.buildPath. With no entry, the empty string reaches baseUrl, and Retrofit
     * rejects it with IllegalArgumentException, so a missing endpoint fails while this Retrofit is
     * being built. A built path that does not end in "/" is rejected the same way.
     */
    public Retrofit providePhonesRetrofit(Gson gson, OkHttpClient client, ApiConfig apiConfig) {
        HiyaServiceEndpointInfo hiyaServiceEndpointInfo = (HiyaServiceEndpointInfo) apiConfig.getApiMap().get(HiyaApiType.PHONES);
        String str = "";
        if (hiyaServiceEndpointInfo != null) {
            str = EndpointPathKt.buildPath(hiyaServiceEndpointInfo);
        }
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.addConverterFactory(GsonConverterFactory.create(gson));
        // Retrofit offers each service method to the call adapter factories in the order they were
        // added. ErrorHandlingCallAdapterFactory therefore gets the first pick, and
        // RxJava3CallAdapterFactory handles only the return types it declines.
        builder.addCallAdapterFactory(ErrorHandlingCallAdapterFactory.create());
        builder.addCallAdapterFactory(RxJava3CallAdapterFactory.create());
        builder.baseUrl(str);
        builder.client(client);
        return builder.build();
    }

    /**
     * The OfflineInterceptor returned here is the first interceptor that provideOkHttpClient and
     * provideTimeoutOkHttpClient add, after any already on the passed builder.
     */
    public com.quavidex.api.data.interceptor.OfflineInterceptor provideLocalDataSource(Context context) {
        return new com.quavidex.api.data.interceptor.OfflineInterceptor(context);
    }

    /**
     * Combines the session, product, identity, country and token sources into a RequestHeaders.
     * provideCallerLookup wraps this StringMapSource in the HeaderInterceptor that both standard
     * clients use.
     */
    public StringMapSource provideCallerRepository(Context context, SessionSource sessionSource, ProductInfoProvider appInfoSource, UserIdentity userIdentity, com.quavidex.api.data.dao.CountryCodeResolver countryCodeResolver, TokenStorage tokenStorage) {
        return new RequestHeaders(context, sessionSource, appInfoSource, userIdentity, countryCodeResolver, tokenStorage);
    }

    public com.quavidex.api.data.dao.CountryProvider provideDao(Context context) {
        return new TelephonyCountryProvider(context);
    }

    /**
     * Only the shared date pattern and EnumTypeAdapterFactory are set. provideDtoGson repeats both
     * before adding its DTO adapters, so a change to the date pattern has to be made in both
     * methods.
     */
    public Gson provideGson() {
        GsonBuilder gsonBuilder = new GsonBuilder();
        // Dates are written with whole seconds and an RFC 822 offset such as +0000, with no
        // fractional seconds and no colon in the offset.
        gsonBuilder.setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
        gsonBuilder.registerTypeAdapterFactory(new EnumTypeAdapterFactory());
        return gsonBuilder.create();
    }

    public Gson provideDtoGson() {
        // JSON read as SearchAssist is dispatched on its "type" field. The label WordResult yields
        // KeywordAssist and BusinessResult yields BusinessAssist; each new subtype needs its own
        // registerSubtype call.
        RuntimeTypeAdapterFactory registerSubtype = RuntimeTypeAdapterFactory.of(SearchAssist.class, "type", true).registerSubtype(KeywordAssist.class, "WordResult").registerSubtype(BusinessAssist.class, "BusinessResult");
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
        // registerTypeAdapter binds the next two adapters to their exact classes only.
        // registerTypeHierarchyAdapter makes GrantInfoTypeAdapter apply to GrantInfo and to every
        // subclass of it.
        gsonBuilder.registerTypeAdapter(PartnerInfo.class, new SelectInfoTypeAdapter());
        gsonBuilder.registerTypeAdapter(HiyaSelectGrantInfo.class, new HiyaSelectGrantInfoDtoAdapter());
        gsonBuilder.registerTypeHierarchyAdapter(GrantInfo.class, new GrantInfoTypeAdapter());
        gsonBuilder.registerTypeAdapterFactory(new EnumTypeAdapterFactory());
        gsonBuilder.registerTypeAdapterFactory(registerSubtype);
        return gsonBuilder.create();
    }

    /**
     * Chooses the auth interceptor from the AUTH endpoint version and the product name. Example: a
     * product named "Demo Companion" lowercases to a string containing companion, so it gets
     * DaoBearerInterceptor backed by AuthRepository. A null or empty name matches neither test and
     * gets the AuthTokenDao variant.
     */
    public InitGuard provideDataSourceSelector(AuthTokenDao authTokenDao, ProductInfoProvider appInfoSource, TokenStorage tokenStorage, ApiConfig apiConfig, FeatureSource featureSource, AuthRepository authRepository) {
        HiyaServiceEndpointInfo hiyaServiceEndpointInfo = (HiyaServiceEndpointInfo) apiConfig.getApiMap().get(HiyaApiType.AUTH);
        // An AUTH entry whose version is v1, in any letter case, stops construction with
        // UnsupportedOperationException. With no AUTH entry the check passes. getVersion() must be
        // non-null whenever the entry exists.
        if (hiyaServiceEndpointInfo != null && hiyaServiceEndpointInfo.getVersion().equalsIgnoreCase("v1")) {
            throw new UnsupportedOperationException("V1 Auth is no longer supported.  Use V2 instead.");
        } else if ("Hiya-Aegis-Android".equalsIgnoreCase(appInfoSource.getProductName())) {
            return new BearerTokenInterceptor(tokenStorage, featureSource);
        } else {
            // isNullOrEmpty runs before toLowerCase because getProductName() is called again on
            // that path and could return null.
            if (!Strings.isNullOrEmpty(appInfoSource.getProductName()) && appInfoSource.getProductName().toLowerCase().contains("companion")) {
                return new com.quavidex.api.data.interceptor.support.DaoBearerInterceptor(authRepository);
            }
            return new com.quavidex.api.data.interceptor.support.DaoBearerInterceptor(authTokenDao);
        }
    }

    public HeaderInterceptor provideCallerLookup(StringMapSource stringMapSource) {
        return new HeaderInterceptor(stringMapSource);
    }

    public NetworkEventWriter provideEventTracker(Gson gson) {
        return new NetworkEventWriter(gson);
    }

    public NetworkLoggingInterceptor provideConnectivityInterceptor(Context context, NetworkEventWriter networkEventWriter) {
        return new NetworkLoggingInterceptor(context, networkEventWriter);
    }

    public com.quavidex.api.data.interceptor.LogToFileInterceptor provideSettingsSource(Context context) {
        return new com.quavidex.api.data.interceptor.LogToFileInterceptor(context);
    }

    public com.quavidex.api.data.interceptor.RetryAfterInterceptor provideUserPreferences(SharedPreferences sharedPreferences) {
        return new com.quavidex.api.data.interceptor.RetryAfterInterceptor(sharedPreferences);
    }

    public com.quavidex.api.data.interceptor.AuthRetryInterceptor provideCallerDataSource(ApiConfig apiConfig) {
        return new com.quavidex.api.data.interceptor.AuthRetryInterceptor(apiConfig);
    }

    /**
     * NetworkTraceInterceptor is added before anything else, so in every client built from this
     * builder it is the outermost application interceptor: it sees each request first and each
     * response last.
     */
    public OkHttpClient.Builder provideOkHttpBuilder(Context context) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.addInterceptor(new NetworkTraceInterceptor(context));
        return builder;
    }

    /**
     * Level.BODY logs request and response lines, headers and full bodies. The clients add this
     * interceptor only while LoggingConfig is enabled.
     */
    public HttpLoggingInterceptor provideLoggingInterceptor() {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        return interceptor;
    }

    /**
     * Main client. Application interceptors run in the order they are added, outermost first,
     * after any already on the passed builder. The order is offline, retired endpoint, endpoint
     * gone, InitGuard, headers, redirect cache, auth retry, retry-after, then optional logging and
     * network event logging. Reordering changes what each interceptor sees; for example, logging
     * placed last records the headers that HeaderInterceptor has already added.
     */
    public OkHttpClient provideOkHttpClient(HeaderInterceptor headerInterceptor, InitGuard initGuard, com.quavidex.api.data.interceptor.AuthRetryInterceptor authRetryInterceptor, com.quavidex.api.data.interceptor.RetryAfterInterceptor retryAfterInterceptor, HttpLoggingInterceptor interceptor, com.quavidex.api.data.interceptor.LogToFileInterceptor logToFileInterceptor, com.quavidex.api.data.interceptor.OfflineInterceptor offlineInterceptor, com.quavidex.api.data.interceptor.support.RetiredEndpointInterceptor retiredEndpointInterceptor, EndpointGoneInterceptor endpointGoneInterceptor, NetworkLoggingInterceptor networkLoggingInterceptor, SharedPreferences sharedPreferences, IntValueSource intValueSource, Context context, OkHttpClient.Builder builder) {
        OkHttpClient.Builder builder2 = builder;
        // With both redirect flags off, OkHttp passes 3xx responses back up the chain instead of
        // following them, so RedirectCacheInterceptor and callers receive them.
        builder2.followSslRedirects(false);
        OkHttpClient.Builder builder3 = builder2;
        builder3.followRedirects(false);
        OkHttpClient.Builder builder4 = builder3;
        builder4.addInterceptor(offlineInterceptor);
        builder4.addInterceptor(retiredEndpointInterceptor);
        builder4.addInterceptor(endpointGoneInterceptor);
        builder4.addInterceptor(initGuard);
        builder4.addInterceptor(headerInterceptor);
        builder4.addInterceptor(new RedirectCacheInterceptor(sharedPreferences));
        builder4.addInterceptor(authRetryInterceptor);
        builder4.addInterceptor(retryAfterInterceptor);
        builder4.eventListener(new EventProfileListener());
        // IntValueSource values map as follows: first to connect, second to the whole-call limit,
        // third to read and fourth to write, all in seconds. Example: values 10, 30, 20 and 20
        // give a 10 s connect limit, a 30 s total call limit and 20 s read and write limits.
        // OkHttp treats 0 as "no limit" and throws IllegalArgumentException for negative values.
        builder4.callTimeout(intValueSource.getSecondValue(), TimeUnit.SECONDS);
        builder4.connectTimeout(intValueSource.getFirstValue(), TimeUnit.SECONDS);
        builder4.writeTimeout(intValueSource.getFourthValue(), TimeUnit.SECONDS);
        builder4.readTimeout(intValueSource.getThirdValue(), TimeUnit.SECONDS);
        // Both logging interceptors come after all the others, so each request is recorded as the
        // earlier interceptors have already rewritten it.
        if (LoggingConfig.instance.isEnabled()) {
            builder4.addInterceptor(interceptor);
            builder4.addInterceptor(logToFileInterceptor);
        }
        // The install check runs once, when this client is built. A package installed later is not
        // picked up by a client that already exists.
        if (isEventsAppInstalled(context)) {
            builder4.addInterceptor(networkLoggingInterceptor);
        }
        return builder4.build();
    }

    /**
     * A lighter client. It has no retired-endpoint, endpoint-gone or InitGuard interceptors, fixed
     * 10 s connect, write and read limits, and no call timeout here. Any call timeout therefore
     * comes only from the passed builder.
     */
    public OkHttpClient provideTimeoutOkHttpClient(HeaderInterceptor headerInterceptor, com.quavidex.api.data.interceptor.AuthRetryInterceptor authRetryInterceptor, HttpLoggingInterceptor interceptor, com.quavidex.api.data.interceptor.OfflineInterceptor offlineInterceptor, SharedPreferences sharedPreferences, com.quavidex.api.data.interceptor.RetryAfterInterceptor retryAfterInterceptor, Context context, OkHttpClient.Builder builder) {
        OkHttpClient.Builder builder2 = builder;
        builder2.followRedirects(false);
        OkHttpClient.Builder builder3 = builder2;
        builder3.followSslRedirects(false);
        OkHttpClient.Builder builder4 = builder3;
        builder4.addInterceptor(offlineInterceptor);
        builder4.addInterceptor(headerInterceptor);
        builder4.addInterceptor(new RedirectCacheInterceptor(sharedPreferences));
        builder4.addInterceptor(authRetryInterceptor);
        builder4.addInterceptor(retryAfterInterceptor);
        builder4.connectTimeout(10, TimeUnit.SECONDS);
        builder4.writeTimeout(10, TimeUnit.SECONDS);
        builder4.readTimeout(10, TimeUnit.SECONDS);
        if (LoggingConfig.instance.isEnabled()) {
            builder4.addInterceptor(interceptor);
        }
        return builder4.build();
    }

    /**
     * The 60 s limits allow slow transfers. OkHttp keeps a single event listener factory, so
     * ImageLoadingListener replaces any listener the passed builder had.
     */
    public OkHttpClient provideLongTimeoutOkHttpClient(HttpLoggingInterceptor interceptor, Context context, OkHttpClient.Builder builder) {
        if (LoggingConfig.instance.isEnabled()) {
            builder.addInterceptor(interceptor);
        }
        builder.connectTimeout(60, TimeUnit.SECONDS);
        builder.writeTimeout(60, TimeUnit.SECONDS);
        builder.readTimeout(60, TimeUnit.SECONDS);
        builder.eventListener(new ImageLoadingListener());
        return builder.build();
    }

    /**
     * Configured the same way as provideLongTimeoutOkHttpClient, except that no event listener is
     * set here.
     */
    public OkHttpClient provideBasicLongTimeoutClient(HttpLoggingInterceptor interceptor, Context context, OkHttpClient.Builder builder) {
        if (LoggingConfig.instance.isEnabled()) {
            builder.addInterceptor(interceptor);
        }
        builder.connectTimeout(60, TimeUnit.SECONDS);
        builder.writeTimeout(60, TimeUnit.SECONDS);
        builder.readTimeout(60, TimeUnit.SECONDS);
        return builder.build();
    }

    /**
     * Built the same way as providePhonesRetrofit but keyed on INGESTION, with the same
     * IllegalArgumentException when that entry is missing.
     */
    public Retrofit provideIngestionRetrofit(Gson gson, OkHttpClient client, ApiConfig apiConfig) {
        HiyaServiceEndpointInfo hiyaServiceEndpointInfo = (HiyaServiceEndpointInfo) apiConfig.getApiMap().get(HiyaApiType.INGESTION);
        String str = "";
        if (hiyaServiceEndpointInfo != null) {
            str = EndpointPathKt.buildPath(hiyaServiceEndpointInfo);
        }
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.addConverterFactory(GsonConverterFactory.create(gson));
        builder.addCallAdapterFactory(ErrorHandlingCallAdapterFactory.create());
        builder.addCallAdapterFactory(RxJava3CallAdapterFactory.create());
        builder.baseUrl(str);
        builder.client(client);
        return builder.build();
    }

    /**
     * Both endpoint interceptors are built from the SharedPreferences passed in.
     * provideOkHttpClient adds them directly after OfflineInterceptor.
     */
    public com.quavidex.api.data.interceptor.support.RetiredEndpointInterceptor provideSessionPreferences(SharedPreferences sharedPreferences) {
        return new com.quavidex.api.data.interceptor.support.RetiredEndpointInterceptor(sharedPreferences);
    }

    public EndpointGoneInterceptor provideSessionTracker(SharedPreferences sharedPreferences) {
        return new EndpointGoneInterceptor(sharedPreferences);
    }

    /**
     * Uses the same AUTH entry that provideDataSourceSelector checks, so a v1 AUTH entry makes
     * that method throw even though this one builds normally.
     */
    public Retrofit provideAuthRetrofit(Gson gson, OkHttpClient client, ApiConfig apiConfig) {
        HiyaServiceEndpointInfo hiyaServiceEndpointInfo = (HiyaServiceEndpointInfo) apiConfig.getApiMap().get(HiyaApiType.AUTH);
        String str = "";
        if (hiyaServiceEndpointInfo != null) {
            str = EndpointPathKt.buildPath(hiyaServiceEndpointInfo);
        }
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.addConverterFactory(GsonConverterFactory.create(gson));
        builder.addCallAdapterFactory(ErrorHandlingCallAdapterFactory.create());
        builder.addCallAdapterFactory(RxJava3CallAdapterFactory.create());
        builder.baseUrl(str);
        builder.client(client);
        return builder.build();
    }

    /**
     * No converter factory is added, so only Retrofit's built-in conversions apply. Service
     * methods here must take bodies as ResponseBody or Void rather than as parsed objects.
     */
    public Retrofit provideProfileRetrofit(OkHttpClient client, ApiConfig apiConfig) {
        HiyaServiceEndpointInfo hiyaServiceEndpointInfo = (HiyaServiceEndpointInfo) apiConfig.getApiMap().get(HiyaApiType.CALLER_PROFILE);
        String str = "";
        if (hiyaServiceEndpointInfo != null) {
            str = EndpointPathKt.buildPath(hiyaServiceEndpointInfo);
        }
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.addCallAdapterFactory(ErrorHandlingCallAdapterFactory.create());
        builder.addCallAdapterFactory(RxJava3CallAdapterFactory.create());
        builder.baseUrl(str);
        builder.client(client);
        return builder.build();
    }

    /**
     * Uses the same CALLER_PROFILE base URL as provideProfileRetrofit but adds the Gson converter,
     * so its service methods can declare parsed body types.
     */
    public Retrofit provideProfileRetrofitWithGson(Gson gson, OkHttpClient client, ApiConfig apiConfig) {
        HiyaServiceEndpointInfo hiyaServiceEndpointInfo = (HiyaServiceEndpointInfo) apiConfig.getApiMap().get(HiyaApiType.CALLER_PROFILE);
        String str = "";
        if (hiyaServiceEndpointInfo != null) {
            str = EndpointPathKt.buildPath(hiyaServiceEndpointInfo);
        }
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.addConverterFactory(GsonConverterFactory.create(gson));
        builder.addCallAdapterFactory(ErrorHandlingCallAdapterFactory.create());
        builder.addCallAdapterFactory(RxJava3CallAdapterFactory.create());
        builder.baseUrl(str);
        builder.client(client);
        return builder.build();
    }

    /**
     * Built exactly like provideProfileRetrofit. Any difference between the two Retrofits comes
     * only from the client and ApiConfig passed in.
     */
    public Retrofit provideProfileRetrofitFallback(OkHttpClient client, ApiConfig apiConfig) {
        HiyaServiceEndpointInfo hiyaServiceEndpointInfo = (HiyaServiceEndpointInfo) apiConfig.getApiMap().get(HiyaApiType.CALLER_PROFILE);
        String str = "";
        if (hiyaServiceEndpointInfo != null) {
            str = EndpointPathKt.buildPath(hiyaServiceEndpointInfo);
        }
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.addCallAdapterFactory(ErrorHandlingCallAdapterFactory.create());
        builder.addCallAdapterFactory(RxJava3CallAdapterFactory.create());
        builder.baseUrl(str);
        builder.client(client);
        return builder.build();
    }
}
