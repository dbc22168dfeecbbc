/*
 * Supplies the RepostDbHelper from RepostModule and asks the module again on each get().
 */
package app.repost.di;

import com.quavidex.client.repost.db.RepostDbHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RepostDatabaseFactory implements Factory<RepostDbHelper> {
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
     * Whether callers share one helper depends only on what provideRepostDatabase returns, since
     * nothing here caches. A null result throws rather than reaching the DAO factory.
     */
    public static RepostDbHelper provideInstance(RepostModule module) {
        RepostDbHelper dbHelper = module.provideRepostDatabase();
        Preconditions.checkNotNullFromProvides(dbHelper);
        return dbHelper;
    }
}
