package com.quavidex.aegis.data.db.room.contacts;

import com.quavidex.aegis.data.db.room.DatabaseProvider;
import com.quavidex.aegis.data.db.room.HiyaRoomDatabase;
import com.quavidex.aegis.data.db.room.entity.LookupEntity;

import e.b.p.b.b_2;
import e.b.p.b.j_2;
import e.b.p.b.k_2;
import e.b.p.b.p;

import java.util.List;

public class RoomDataSource  {
    private final DatabaseProvider databaseProvider;

    public RoomDataSource(DatabaseProvider databaseProvider) {
        this.databaseProvider = databaseProvider;
    }

    /**
     * The insert comes first, so the new row is included in the size check that follows.
     */
    public void put(LookupEntity entity) {
        databaseProvider.getDatabase().lookupDao().insert(entity);
        trimCacheIfOverLimit();
    }

    // Trims the lookup cache once it holds more than 15 entries.
    private void trimCacheIfOverLimit() {
        HiyaRoomDatabase database = databaseProvider.getDatabase();

        // With the strict comparison, 16 or more entries trigger a trim; which rows go is up to
        // the DAO.
        if (getEntryCount() > 15) {
            database.lookupDao().trim();
        }
    }

    private int getEntryCount() {
        return databaseProvider.getDatabase().lookupDao().count();
    }

    public b_2 clearCache() {
        return b_2.t(this::clearCacheBlocking);
    }

    /**
     * Runs the delete on the calling thread.
     */
    private Object clearCacheBlocking() {
        databaseProvider.getDatabase().lookupDao().deleteAll();
        return b_2.h();
    }

    public p<List<LookupEntity>> observeAll() {
        return p.T(() -> queryAll());
    }

    private List<LookupEntity> queryAll() {
        return databaseProvider.getDatabase().lookupDao().getAll();
    }

    public j_2<LookupEntity> getByNumber(String number) {
        return j_2.c(emitter -> queryByNumber(number, emitter));
    }

    /**
     * A missing entry ends the emitter with onComplete; only a non-null result is handed to
     * emitter.c.
     */
    private void queryByNumber(String number, k_2<LookupEntity> emitter) {
        LookupEntity result = databaseProvider.getDatabase().lookupDao().getByNumber(number);

        if (result == null) {
            emitter.onComplete();
        } else {
            emitter.c(result);
        }
    }
}
