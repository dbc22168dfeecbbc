/*
 * Builds an EventRequestBuilder from a PhoneNormalizer.CountrySetProvider and a
 * CountryCodeResolver, asking both providers on every get call and constructing a new builder each
 * time.
 */
package app.cache.ingestion;

import com.quavidex.api.data.dao.CountryCodeResolver;
import com.quavidex.common.phone.java.PhoneNormalizer;

public final class CallerServiceFactory implements dagger.internal.Factory<EventRequestBuilder> {

    private final javax.inject.Provider<PhoneNormalizer.CountrySetProvider> normalizerProvider;
    private final javax.inject.Provider<CountryCodeResolver> daoProvider;

    public CallerServiceFactory(javax.inject.Provider<PhoneNormalizer.CountrySetProvider> normalizerProvider,
                                javax.inject.Provider<CountryCodeResolver> daoProvider) {
        this.normalizerProvider = normalizerProvider;
        this.daoProvider = daoProvider;
    }

    public static CallerServiceFactory create(javax.inject.Provider<PhoneNormalizer.CountrySetProvider> normalizerProvider,
                                              javax.inject.Provider<CountryCodeResolver> daoProvider) {
        return new CallerServiceFactory(normalizerProvider, daoProvider);
    }

    /**
     * Despite the Provider suffix, these parameters are already-resolved values, passed to the
     * EventRequestBuilder constructor in this order: country set first, resolver second.
     */
    public static EventRequestBuilder newInstance(PhoneNormalizer.CountrySetProvider normalizerProvider,
                                                  CountryCodeResolver daoProvider) {
        return new EventRequestBuilder(normalizerProvider, daoProvider);
    }

    @Override
    public EventRequestBuilder get() {
        // Left-to-right argument evaluation means normalizerProvider is called before daoProvider,
        // so any failure in the first stops the second from being asked.
        return newInstance(this.normalizerProvider.get(), this.daoProvider.get());
    }
}
