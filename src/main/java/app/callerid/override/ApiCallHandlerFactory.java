/*
 * Dagger factory that builds an ApiCallHandler from four injected dependencies. Each dependency is
 * held as a javax.inject.Provider and is asked for a value only when a handler is requested, so
 * nothing is resolved when the factory is built. create and the public constructor are two equal
 * ways to assemble the factory. newInstance skips the providers for callers that already hold all
 * four values.
 */
package app.callerid.override;

import app.cache.ingestion.CallerIdMapper;
import com.google.gson.Gson;
import com.quavidex.api.data.dao.CountryCodeResolver;

public final class ApiCallHandlerFactory implements dagger.internal.Factory<ApiCallHandler> {
    private final javax.inject.Provider<RequestPayload> payloadProvider;

    private final javax.inject.Provider<CallerIdMapper> handlerProvider;

    private final javax.inject.Provider<CountryCodeResolver> dataProvider;

    private final javax.inject.Provider<Gson> gsonProvider;

    public ApiCallHandlerFactory(
            javax.inject.Provider<RequestPayload> payloadProvider,
            javax.inject.Provider<CallerIdMapper> handlerProvider,
            javax.inject.Provider<CountryCodeResolver> dataProvider,
            javax.inject.Provider<Gson> gsonProvider) {
        this.payloadProvider = payloadProvider;
        this.handlerProvider = handlerProvider;
        this.dataProvider = dataProvider;
        this.gsonProvider = gsonProvider;
    }

    public static ApiCallHandlerFactory create(
            javax.inject.Provider<RequestPayload> payloadProvider,
            javax.inject.Provider<CallerIdMapper> handlerProvider,
            javax.inject.Provider<CountryCodeResolver> dataProvider,
            javax.inject.Provider<Gson> gsonProvider) {
        return new ApiCallHandlerFactory(payloadProvider, handlerProvider, dataProvider, gsonProvider);
    }

    public static ApiCallHandler newInstance(RequestPayload payload,
                                             CallerIdMapper handler, CountryCodeResolver data, Gson gson) {
        return new ApiCallHandler(payload, handler, data, gson);
    }

    @Override
    public ApiCallHandler get() {
        // The providers are queried in constructor-argument order, and each call builds a new
        // handler. Whether the dependencies are shared across handlers depends only on what each
        // provider returns.
        return newInstance(payloadProvider.get(), handlerProvider.get(), dataProvider.get(), gsonProvider.get());
    }
}
