package app.db.dao;

import com.quavidex.client.database.db.HiyaRoomDb;

import d.b.b_2;

import f.a.a;

/**
 * DAO factory
 */
public final class RoomEntityDaoFactory implements b_2<PostEventDao> {
    private final a<HiyaRoomDb> dbProvider;

    public RoomEntityDaoFactory(a<HiyaRoomDb> dbProvider) {
        this.dbProvider = dbProvider;
    }

    public static RoomEntityDaoFactory create(a<HiyaRoomDb> dbProvider) {
        return new RoomEntityDaoFactory(dbProvider);
    }

    @Override
    public PostEventDao get() {
        return provideInstance(dbProvider.get());
    }

    /**
     * Each call wraps the given database in a new PostEventDao, so get() never hands back the same
     * instance twice.
     */
    public static PostEventDao provideInstance(HiyaRoomDb db) {
        return new PostEventDao(db);
    }
}
