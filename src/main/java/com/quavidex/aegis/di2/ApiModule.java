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
import com.quavidex.api.di.provider.data.ServiceEndpointInfo;
import com.quavidex.api.util.performance.NoOpTrackerFactory;
import com.quavidex.api.util.performance.TrackerFactory;

import java.util.Objects;

import retrofit2.y.a.a;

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
    public static AnnotationAdapterFactory provideUtilConfig(a gson, retrofit2.y.b.a moshi) {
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
    public static h.c0.a provideOkHttpBuilder(ConnectionMonitor util, GzipInterceptor api, ContentTypeInterceptor client, h.l0.a log) {
        // Starts from the builder that ConnectionMonitor hands back, so any settings it already
        // has are kept.
        h.c0.a httpClient = util.backoffDelay(5);
        // The gzip interceptor is added with a different builder call from the other two. Keep it
        // that way when reordering.
        httpClient.a(api);
        httpClient.b(client);
        httpClient.b(log);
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
    static retrofit2.t.b_2 provideRetrofitBuilder(AnnotationAdapterFactory util, a converter, AppConfig config) {
        // A new builder on every call, so callers can extend it without affecting each other.
        retrofit2.t.b_2 builder = new retrofit2.t.b_2();
        // Register the annotation factory before the plain Gson converter, in the same order as
        // provideApiService.
        builder.b(util);
        builder.b(converter);
        builder.a(retrofit2.adapter.rxjava3.g_2.a());
        // Every API built from this builder uses the AppConfig base url. The carrier trial API
        // sets its own instead.
        builder.c(config.getBaseUrl());
        return builder;
    }

    /**
     * Provides the context based network interceptor.
     *
     * @param context
     */
    static c.b.a.a.a provideAnalytics(Context context) {
        return new c.b.a.a.a(context);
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
    public static a provideConverterFactory(Gson gson) {
        return a.g(gson);
    }


    static h.l0.a provideLoggingInterceptor(AppConfig config) {
        h.l0.a logging = new h.l0.a();
        // Debug config picks level BODY, and any other config picks BASIC.
        logging.d(config.isDebug() ? h.l0.a.a_2.BODY : h.l0.a.a_2.BASIC);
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
    static CarrierTrialApi provideApiService(d.a<h.c0> client,
                                             ServiceEndPointProvider provider,
                                             AnnotationAdapterFactory util,
                                             a converter) {
        // Throws NullPointerException when the endpoint map has no TRIAL entry, so a missing entry
        // fails while the API is built rather than on its first call.
        ServiceEndpointInfo endpoint = Objects.requireNonNull(provider.getEndpoints().get(HiyaApiType.TRIAL));
        String base = endpoint.getUrl();
        retrofit2.t.b_2 builder = new retrofit2.t.b_2();
        builder.b(util);
        builder.b(converter);
        builder.a(retrofit2.adapter.rxjava3.g_2.a());
        builder.c(base);
        // client.get() runs inside the lambda, so the client is obtained only when a request is
        // made, not when the API is built.
        builder.f(request -> client.get().a(request));
        retrofit2.t build = builder.e();
        return build.b(CarrierTrialApi.class);
    }
}
