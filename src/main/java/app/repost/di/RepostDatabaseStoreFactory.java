package app.repost.di;

import com.quavidex.client.repost.db.RepostDbHelper;
import com.quavidex.client.repost.db.StoredRequestDao;

import d.b.b_2;
import d.b.d_2;

import f.a.a;

public final class RepostDatabaseStoreFactory implements b_2<StoredRequestDao> {
    private final RepostModule module;
    private final a<RepostDbHelper> dbProvider;

    public RepostDatabaseStoreFactory(RepostModule module, a<RepostDbHelper> dbProvider) {
        this.module = module;
        this.dbProvider = dbProvider;
    }

    public static RepostDatabaseStoreFactory create(RepostModule module, a<RepostDbHelper> dbProvider) {
        return new RepostDatabaseStoreFactory(module, dbProvider);
    }

    @Override
    public StoredRequestDao get() {
        // The helper is read from dbProvider first and then handed to the same module that builds
        // the DAO.
        return provideInstance(module, dbProvider.get());
    }

    /**
     * The component calls this directly with a helper from RepostDatabaseFactory, skipping
     * dbProvider.
     */
    public static StoredRequestDao provideInstance(RepostModule module, RepostDbHelper dbHelper) {
        StoredRequestDao dao = module.provideStoredRequestDao(dbHelper);
        d_2.d(dao);
        return dao;
    }
}
