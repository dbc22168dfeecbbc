/*
 * Builds a StoredRequestRepository from a StoredRequestDao and a StoredRequestReader. Both come
 * from their providers on each get(), so every call yields a new repository over whatever
 * instances those providers return.
 */
package app.repost.storage;

import com.quavidex.client.repost.data.StoredRequestReader;
import com.quavidex.client.repost.db.StoredRequestDao;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Repost store
 */
public final class RepostStoreFactory implements Factory<StoredRequestRepository> {
    private final Provider<StoredRequestDao> daoProvider;
    private final Provider<StoredRequestReader> dataProvider;

    public RepostStoreFactory(Provider<StoredRequestDao> daoProvider, Provider<StoredRequestReader> dataProvider) {
        this.daoProvider = daoProvider;
        this.dataProvider = dataProvider;
    }

    public static RepostStoreFactory create(Provider<StoredRequestDao> daoProvider, Provider<StoredRequestReader> dataProvider) {
        return new RepostStoreFactory(daoProvider, dataProvider);
    }

    @Override
    public StoredRequestRepository get() {
        // The DAO is taken before the reader because Java evaluates arguments left to right. If
        // the DAO provider throws, the reader provider is never called.
        return provideInstance(daoProvider.get(), dataProvider.get());
    }

    /**
     * Static path that wraps already obtained collaborators without using any provider.
     */
    public static StoredRequestRepository provideInstance(StoredRequestDao dao, StoredRequestReader reader) {
        return new StoredRequestRepository(dao, reader);
    }
}
