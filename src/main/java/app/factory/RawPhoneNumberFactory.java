/*
 * Builds PhoneEventSender instances for Dagger from three providers: an UploadJobScheduler, a
 * StoredRequestManager and a Gson. The static create wraps the providers in a factory. The static
 * newInstance takes values that are already resolved, so a caller can build a sender without going
 * through providers.
 */
package app.factory;

import app.repost.job.UploadJobScheduler;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RawPhoneNumberFactory implements Factory<PhoneEventSender> {
    private final Provider<UploadJobScheduler> cacheProvider;
    private final Provider<StoredRequestManager> metadataProvider;
    private final Provider<Gson> gsonProvider;

    public RawPhoneNumberFactory(Provider<UploadJobScheduler> cacheProvider, Provider<StoredRequestManager> metadataProvider, Provider<Gson> gsonProvider) {
        this.cacheProvider = cacheProvider;
        this.metadataProvider = metadataProvider;
        this.gsonProvider = gsonProvider;
    }

    public static RawPhoneNumberFactory create(Provider<UploadJobScheduler> cacheProvider, Provider<StoredRequestManager> metadataProvider, Provider<Gson> gsonProvider) {
        return new RawPhoneNumberFactory(cacheProvider, metadataProvider, gsonProvider);
    }

    public static PhoneEventSender newInstance(UploadJobScheduler cacheProvider, StoredRequestManager metadataProvider, Gson gsonProvider) {
        return new PhoneEventSender(cacheProvider, metadataProvider, gsonProvider);
    }

    @Override
    public PhoneEventSender get() {
        // Each get() resolves all three providers again, in constructor order, and returns a new
        // sender. Whether the resolved objects are shared depends on how each provider is scoped.
        return newInstance(cacheProvider.get(), metadataProvider.get(), gsonProvider.get());
    }
}
