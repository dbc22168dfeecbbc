/*
 * Builds a PostEventDao on top of the HiyaRoomDb taken from the injected provider. Each get()
 * returns a new DAO, and the database it wraps is whatever the provider yields on that call.
 */
package app.db.dao;

import com.quavidex.client.database.db.HiyaRoomDb;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * DAO factory
 */
public final class RoomEntityDaoFactory implements Factory<PostEventDao> {
    private final Provider<HiyaRoomDb> dbProvider;

    public RoomEntityDaoFactory(Provider<HiyaRoomDb> dbProvider) {
        this.dbProvider = dbProvider;
    }

    public static RoomEntityDaoFactory create(Provider<HiyaRoomDb> dbProvider) {
        return new RoomEntityDaoFactory(dbProvider);
    }

    @Override
    public PostEventDao get() {
        return provideInstance(dbProvider.get());
    }

    /**
     * Usable without a factory instance when the database is already at hand.
     */
    public static PostEventDao provideInstance(HiyaRoomDb db) {
        return new PostEventDao(db);
    }
}
