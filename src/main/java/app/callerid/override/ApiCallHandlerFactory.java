package app.callerid.override;

import app.cache.ingestion.CallerIdMapper;
import com.google.gson.Gson;
import com.quavidex.api.data.dao.CountryCodeResolver;

/**
 * Holds providers, not instances, so each get() queries every provider again and builds a new
 * ApiCallHandler.
 */
public final class ApiCallHandlerFactory implements d.b.b_2<ApiCallHandler> {
    private final f.a.a<RequestPayload> payloadProvider;

    private final f.a.a<CallerIdMapper> handlerProvider;

    private final f.a.a<CountryCodeResolver> dataProvider;

    private final f.a.a<Gson> gsonProvider;

    public ApiCallHandlerFactory(
            f.a.a<RequestPayload> payloadProvider,
            f.a.a<CallerIdMapper> handlerProvider,
            f.a.a<CountryCodeResolver> dataProvider,
            f.a.a<Gson> gsonProvider) {
        this.payloadProvider = payloadProvider;
        this.handlerProvider = handlerProvider;
        this.dataProvider = dataProvider;
        this.gsonProvider = gsonProvider;
    }

    public static ApiCallHandlerFactory create(
            f.a.a<RequestPayload> payloadProvider,
            f.a.a<CallerIdMapper> handlerProvider,
            f.a.a<CountryCodeResolver> dataProvider,
            f.a.a<Gson> gsonProvider) {
        return new ApiCallHandlerFactory(payloadProvider, handlerProvider, dataProvider, gsonProvider);
    }

    /**
     * Static, so callers that already hold the four objects can skip the providers.
     */
    public static ApiCallHandler newInstance(RequestPayload payload,
                                             CallerIdMapper handler, CountryCodeResolver data, Gson gson) {
        return new ApiCallHandler(payload, handler, data, gson);
    }

    @Override
    public ApiCallHandler get() {
        // Providers are queried in constructor-argument order (payload, handler, data, gson),
        // which fixes the order of any side effects they have.
        return newInstance(payloadProvider.get(), handlerProvider.get(), dataProvider.get(), gsonProvider.get());
    }
}
