package app.db.dao;

import com.quavidex.client.database.db.HiyaRoomDb;

import d.b.b_2;

import f.a.a;

/**
 * Dao factory
 */
public final class RoomDaoFactory implements b_2<DbHolder> {
    private final a<HiyaRoomDb> dbProvider;

    public RoomDaoFactory(a<HiyaRoomDb> dbProvider) {
        this.dbProvider = dbProvider;
    }

    public static RoomDaoFactory create(a<HiyaRoomDb> dbProvider) {
        return new RoomDaoFactory(dbProvider);
    }

    @Override
    public DbHolder get() {
        return provideInstance(dbProvider.get());
    }

    /**
     * Builds a new DbHolder on every call, and get() does the same after taking the database from
     * dbProvider.
     */
    public static DbHolder provideInstance(HiyaRoomDb db) {
        return new DbHolder(db);
    }
}
