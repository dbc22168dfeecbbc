/*
 * Builds a new HashingDecisionHolder from the country set supplied by normalizerProvider each time
 * get runs.
 */
package app.cache.ingestion;

import com.quavidex.common.phone.java.PhoneNormalizer;

public final class PhoneServiceFactory implements dagger.internal.Factory<HashingDecisionHolder> {

    private final javax.inject.Provider<PhoneNormalizer.CountrySetProvider> normalizerProvider;

    /**
     * Only stores the provider; the country set is not requested until get, so constructing this
     * factory does not force that dependency to be created.
     */
    public PhoneServiceFactory(javax.inject.Provider<PhoneNormalizer.CountrySetProvider> normalizerProvider) {
        this.normalizerProvider = normalizerProvider;
    }

    public static PhoneServiceFactory create(javax.inject.Provider<PhoneNormalizer.CountrySetProvider> normalizerProvider) {
        return new PhoneServiceFactory(normalizerProvider);
    }

    public static HashingDecisionHolder newInstance(PhoneNormalizer.CountrySetProvider normalizerProvider) {
        return new HashingDecisionHolder(normalizerProvider);
    }

    @Override
    public HashingDecisionHolder get() {
        return newInstance(this.normalizerProvider.get());
    }
}
