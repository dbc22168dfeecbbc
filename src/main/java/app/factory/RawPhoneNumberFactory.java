package app.factory;

import app.repost.job.UploadJobScheduler;

import com.google.gson.Gson;

import d.b.b_2;

import f.a.a;

/**
 * Builds a PhoneEventSender from three held sources. The order (scheduler, manager, Gson) must
 * match the PhoneEventSender constructor.
 */
public final class RawPhoneNumberFactory implements b_2<PhoneEventSender> {
    private final a<UploadJobScheduler> cacheProvider;
    private final a<StoredRequestManager> metadataProvider;
    private final a<Gson> gsonProvider;

    public RawPhoneNumberFactory(a<UploadJobScheduler> cacheProvider, a<StoredRequestManager> metadataProvider, a<Gson> gsonProvider) {
        this.cacheProvider = cacheProvider;
        this.metadataProvider = metadataProvider;
        this.gsonProvider = gsonProvider;
    }

    public static RawPhoneNumberFactory create(a<UploadJobScheduler> cacheProvider, a<StoredRequestManager> metadataProvider, a<Gson> gsonProvider) {
        return new RawPhoneNumberFactory(cacheProvider, metadataProvider, gsonProvider);
    }

    public static PhoneEventSender newInstance(UploadJobScheduler cacheProvider, StoredRequestManager metadataProvider, Gson gsonProvider) {
        return new PhoneEventSender(cacheProvider, metadataProvider, gsonProvider);
    }

    @Override
    public PhoneEventSender get() {
        // Every call builds a new PhoneEventSender and asks each source for its value again.
        return newInstance(cacheProvider.get(), metadataProvider.get(), gsonProvider.get());
    }
}
