package com.quavidex.aegis.di2;

import android.content.Context;

import com.google.gson.Gson;
import com.quavidex.aegis.config.AppConfig;
import com.quavidex.aegis.data.api.CarrierTrialApi;
import com.quavidex.aegis.data.api.ContentTypeInterceptor;
import com.quavidex.aegis.data.api.GzipInterceptor;
import com.quavidex.aegis.integration.ServiceEndPointProvider;
import com.quavidex.aegis.util.AnnotationAdapterFactory;
import com.quavidex.aegis.util.ConnectionMonitor;
import com.quavidex.aegis.util.RetryMarker;
import com.quavidex.aegis.util.ServiceMarker;
import com.quavidex.api.di.provider.data.HiyaApiType;
import com.quavidex.api.di.provider.data.HiyaServiceEndpointInfo;
import com.quavidex.api.util.performance.NoOpTrackerFactory;
import com.quavidex.api.util.performance.TrackerFactory;

import java.util.Objects;

import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Module class responsible for providing objects needed to create
 * REST (Retrofit) based APIs.
 */
public abstract class ApiModule {
    /**
     * Builds an {@link AnnotationAdapterFactory} that registers the Gson converter
     * for {@link ServiceMarker} and the Moshi converter for {@link RetryMarker}.
     *
     * @param gson
     * @param moshi
     */
    public static AnnotationAdapterFactory provideUtilConfig(GsonConverterFactory gson, retrofit2.converter.moshi.MoshiConverterFactory moshi) {
        // Each marker annotation maps to exactly one converter. ServiceMarker goes to the Gson
        // converter and RetryMarker to the Moshi one.
        AnnotationAdapterFactory.Builder builder = new AnnotationAdapterFactory.Builder();
        builder.register(ServiceMarker.class, gson);
        builder.register(RetryMarker.class, moshi);
        return builder.build();
    }

    /**
     * Obtains the OkHttp client builder from {@link ConnectionMonitor} and attaches
     * the {@link GzipInterceptor}, the {@link ContentTypeInterceptor} and the logging interceptor.
     *
     * @param util
     * @param api
     * @param client
     * @param log
     */
    public static okhttp3.OkHttpClient.Builder provideOkHttpBuilder(ConnectionMonitor util, GzipInterceptor api, ContentTypeInterceptor client, okhttp3.logging.HttpLoggingInterceptor log) {
        // Starts from the builder that ConnectionMonitor hands back, so any settings it already
        // has are kept.
        okhttp3.OkHttpClient.Builder httpClient = util.newOkHttpBuilder(5);
        // The gzip interceptor is added with a different builder call from the other two. Keep it
        // that way when reordering.
        httpClient.addInterceptor(api);
        httpClient.addNetworkInterceptor(client);
        httpClient.addNetworkInterceptor(log);
        return httpClient;
    }

    /**
     * Provides a Retrofit builder with the {@link AnnotationAdapterFactory}, the Gson
     * converter, the RxJava3 call adapter and the base url taken from {@link AppConfig}.
     *
     * @param util
     * @param converter
     * @param config
     */
    static retrofit2.Retrofit.Builder provideRetrofitBuilder(AnnotationAdapterFactory util, GsonConverterFactory converter, AppConfig config) {
        // A new builder on every call, so callers can extend it without affecting each other.
        retrofit2.Retrofit.Builder builder = new retrofit2.Retrofit.Builder();
        // Register the annotation factory before the plain Gson converter, in the same order as
        // provideApiService.
        builder.addConverterFactory(util);
        builder.addConverterFactory(converter);
        builder.addCallAdapterFactory(com.quavidex.api.data.dto.typeadapter.ErrorHandlingCallAdapterFactory.create());
        // Every API built from this builder uses the AppConfig base url. The carrier trial API
        // sets its own instead.
        builder.baseUrl(config.getAttSnapAuthUrl());
        return builder;
    }

    /**
     * Provides the context based network interceptor.
     *
     * @param context
     */
    static com.chuckerteam.chucker.api.ChuckerInterceptor provideAnalytics(Context context) {
        return new com.chuckerteam.chucker.api.ChuckerInterceptor(context);
    }


    /**
     * A Gson with default settings and no custom adapters.
     */
    public static Gson provideGson() {
        return new Gson();
    }

    /**
     * Wraps the given Gson. Any Gson settings must be made before this call.
     */
    public static GsonConverterFactory provideConverterFactory(Gson gson) {
        return GsonConverterFactory.create(gson);
    }


    static okhttp3.logging.HttpLoggingInterceptor provideLoggingInterceptor(AppConfig config) {
        okhttp3.logging.HttpLoggingInterceptor logging = new okhttp3.logging.HttpLoggingInterceptor();
        // Debug config picks level BODY, and any other config picks BASIC.
        logging.setLevel(config.isDebug() ? okhttp3.logging.HttpLoggingInterceptor.Level.BODY : okhttp3.logging.HttpLoggingInterceptor.Level.BASIC);
        return logging;
    }

    static TrackerFactory providePerformanceListener() {
        return new NoOpTrackerFactory();
    }

    static ContentTypeInterceptor provideFuzzyAdapter() {
        return new ContentTypeInterceptor();
    }

    static GzipInterceptor provideApiErrorHandler() {
        return new GzipInterceptor();
    }

    /**
     * The carrier trial API uses its own base url, taken from the
     * {@link HiyaApiType#TRIAL} endpoint of {@link ServiceEndPointProvider#getEndpoints()},
     * and creates its calls through the lazily obtained OkHttp client.
     *
     * @param client
     * @param provider
     * @param util
     * @param converter
     */
    static CarrierTrialApi provideApiService(dagger.Lazy<okhttp3.OkHttpClient> client,
                                             ServiceEndPointProvider provider,
                                             AnnotationAdapterFactory util,
                                             GsonConverterFactory converter) {
        // Throws NullPointerException when the endpoint map has no TRIAL entry, so a missing entry
        // fails while the API is built rather than on its first call.
        HiyaServiceEndpointInfo endpoint = Objects.requireNonNull(provider.getEndpoints().get(HiyaApiType.TRIAL));
        String base = endpoint.getUrl();
        retrofit2.Retrofit.Builder builder = new retrofit2.Retrofit.Builder();
        builder.addConverterFactory(util);
        builder.addConverterFactory(converter);
        builder.addCallAdapterFactory(com.quavidex.api.data.dto.typeadapter.ErrorHandlingCallAdapterFactory.create());
        builder.baseUrl(base);
        // client.get() runs inside the lambda, so the client is obtained only when a request is
        // made, not when the API is built.
        builder.callFactory(request -> client.get().newCall(request));
        retrofit2.Retrofit build = builder.build();
        return build.create(CarrierTrialApi.class);
    }
}
