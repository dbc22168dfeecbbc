package app.cache.ingestion;

import com.quavidex.common.phone.java.PhoneNormalizer;

/**
 * Produces a HashingDecisionHolder. Its only dependency, the country-set provider, is resolved
 * afresh on each get().
 */
public final class PhoneServiceFactory implements d.b.b_2<HashingDecisionHolder> {

    private final f.a.a<PhoneNormalizer.CountrySetProvider> normalizerProvider;

    public PhoneServiceFactory(f.a.a<PhoneNormalizer.CountrySetProvider> normalizerProvider) {
        this.normalizerProvider = normalizerProvider;
    }

    public static PhoneServiceFactory create(f.a.a<PhoneNormalizer.CountrySetProvider> normalizerProvider) {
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
