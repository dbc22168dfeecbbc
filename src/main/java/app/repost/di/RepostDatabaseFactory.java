package app.repost.di;

import com.quavidex.client.repost.db.RepostDbHelper;

import d.b.b_2;
import d.b.d_2;

public final class RepostDatabaseFactory implements b_2<RepostDbHelper> {
    private final RepostModule module;

    public RepostDatabaseFactory(RepostModule module) {
        this.module = module;
    }

    public static RepostDatabaseFactory create(RepostModule module) {
        return new RepostDatabaseFactory(module);
    }

    @Override
    public RepostDbHelper get() {
        return provideInstance(module);
    }

    /**
     * Each call asks the module for a helper, and the component's getStoredRequestDao() calls this
     * once per DAO it builds.
     */
    public static RepostDbHelper provideInstance(RepostModule module) {
        RepostDbHelper dbHelper = module.provideRepostDatabase();
        d_2.d(dbHelper);
        return dbHelper;
    }
}
