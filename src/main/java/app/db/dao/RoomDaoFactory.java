/*
 * Builds a DbHolder around the HiyaRoomDb taken from the injected provider. Each get() asks the
 * provider for the database again and wraps it in a new holder, so this class caches nothing.
 */
package app.db.dao;

import com.quavidex.client.database.db.HiyaRoomDb;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dao factory
 */
public final class RoomDaoFactory implements Factory<DbHolder> {
    private final Provider<HiyaRoomDb> dbProvider;

    public RoomDaoFactory(Provider<HiyaRoomDb> dbProvider) {
        this.dbProvider = dbProvider;
    }

    public static RoomDaoFactory create(Provider<HiyaRoomDb> dbProvider) {
        return new RoomDaoFactory(dbProvider);
    }

    @Override
    public DbHolder get() {
        return provideInstance(dbProvider.get());
    }

    /**
     * Static path for callers that already hold the database; it skips the provider and wraps the
     * given instance directly.
     */
    public static DbHolder provideInstance(HiyaRoomDb db) {
        return new DbHolder(db);
    }
}
