/*
 * Supplies StoredRequestManager instances for Dagger by taking a StoredRequestRepository from the
 * held provider and passing it to the manager's constructor. Each get() call asks the provider
 * again and builds a new manager. The static create and newInstance methods are the entry points
 * that generated code calls.
 */
package app.factory;

import app.repost.storage.StoredRequestRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MetadataFactory implements Factory<StoredRequestManager> {
    private final Provider<StoredRequestRepository> phoneProvider;

    public MetadataFactory(Provider<StoredRequestRepository> phoneProvider) {
        this.phoneProvider = phoneProvider;
    }

    public static MetadataFactory create(Provider<StoredRequestRepository> phoneProvider) {
        return new MetadataFactory(phoneProvider);
    }

    public static StoredRequestManager newInstance(StoredRequestRepository phoneProvider) {
        return new StoredRequestManager(phoneProvider);
    }

    @Override
    public StoredRequestManager get() {
        return newInstance(phoneProvider.get());
    }
}
