/*
 * Builds a StoredRequestDao by passing a RepostDbHelper from dbProvider to RepostModule. The
 * helper therefore has to be available before the DAO can be made, and each get() repeats both
 * steps without caching.
 */
package app.repost.di;

import com.quavidex.client.repost.db.RepostDbHelper;
import com.quavidex.client.repost.db.StoredRequestDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepostDatabaseStoreFactory implements Factory<StoredRequestDao> {
    private final RepostModule module;
    private final Provider<RepostDbHelper> dbProvider;

    public RepostDatabaseStoreFactory(RepostModule module, Provider<RepostDbHelper> dbProvider) {
        this.module = module;
        this.dbProvider = dbProvider;
    }

    public static RepostDatabaseStoreFactory create(RepostModule module, Provider<RepostDbHelper> dbProvider) {
        return new RepostDatabaseStoreFactory(module, dbProvider);
    }

    @Override
    public StoredRequestDao get() {
        // The helper is fetched from dbProvider on every call. Whether successive DAOs share one
        // helper depends on how that provider is bound.
        return provideInstance(module, dbProvider.get());
    }

    public static StoredRequestDao provideInstance(RepostModule module, RepostDbHelper dbHelper) {
        StoredRequestDao dao = module.provideStoredRequestDao(dbHelper);
        // A null DAO from the module throws here instead of being handed to the repository.
        Preconditions.checkNotNullFromProvides(dao);
        return dao;
    }
}
