package app.repost.storage;

import com.quavidex.client.repost.data.StoredRequestReader;
import com.quavidex.client.repost.db.StoredRequestDao;

import d.b.b_2;

import f.a.a;

/**
 * Repost store
 */
public final class RepostStoreFactory implements b_2<StoredRequestRepository> {
    private final a<StoredRequestDao> daoProvider;
    private final a<StoredRequestReader> dataProvider;

    public RepostStoreFactory(a<StoredRequestDao> daoProvider, a<StoredRequestReader> dataProvider) {
        this.daoProvider = daoProvider;
        this.dataProvider = dataProvider;
    }

    public static RepostStoreFactory create(a<StoredRequestDao> daoProvider, a<StoredRequestReader> dataProvider) {
        return new RepostStoreFactory(daoProvider, dataProvider);
    }

    @Override
    public StoredRequestRepository get() {
        // The dao is taken before the reader, and each get() reads both providers again to build a
        // fresh StoredRequestRepository.
        return provideInstance(daoProvider.get(), dataProvider.get());
    }

    public static StoredRequestRepository provideInstance(StoredRequestDao dao, StoredRequestReader reader) {
        return new StoredRequestRepository(dao, reader);
    }
}
