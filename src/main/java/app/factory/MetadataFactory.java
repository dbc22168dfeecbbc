package app.factory;

import app.repost.storage.StoredRequestRepository;

import d.b.b_2;

import f.a.a;

/**
 * Builds a StoredRequestManager around a StoredRequestRepository.
 */
public final class MetadataFactory implements b_2<StoredRequestManager> {
    private final a<StoredRequestRepository> phoneProvider;

    public MetadataFactory(a<StoredRequestRepository> phoneProvider) {
        this.phoneProvider = phoneProvider;
    }

    public static MetadataFactory create(a<StoredRequestRepository> phoneProvider) {
        return new MetadataFactory(phoneProvider);
    }

    public static StoredRequestManager newInstance(StoredRequestRepository phoneProvider) {
        return new StoredRequestManager(phoneProvider);
    }

    @Override
    public StoredRequestManager get() {
        // Each call builds a new manager from a repository fetched at that moment.
        return newInstance(phoneProvider.get());
    }
}
