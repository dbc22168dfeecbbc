/*
 * Keeps lookup results in the Room lookup table and exposes reading and clearing as RxJava
 * sources. put inserts synchronously, then checks the row count and asks the DAO to remove expired
 * entries when the count is too high. The Rx sources run their query only when subscribed, and
 * each subscription queries again. The database is fetched from the provider on every operation
 * rather than stored.
 */
package com.quavidex.aegis.data.db.room.contacts;

import com.quavidex.aegis.data.db.room.HiyaRoomDatabaseProvider;
import com.quavidex.aegis.data.db.room.HiyaRoomDatabase;
import com.quavidex.aegis.data.db.room.entity.LookupEntity;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.MaybeEmitter;
import io.reactivex.rxjava3.core.Observable;

import java.util.List;

public class RoomDataSource  {
    private final HiyaRoomDatabaseProvider databaseProvider;

    public RoomDataSource(HiyaRoomDatabaseProvider databaseProvider) {
        this.databaseProvider = databaseProvider;
    }

    public void put(LookupEntity entity) {
        databaseProvider.getDatabase().lookupDao().insert(entity);
        // The check runs after the insert, so the new entry counts toward the limit.
        trimCacheIfOverLimit();
    }

    // Trims the lookup cache once it holds more than 15 entries.
    private void trimCacheIfOverLimit() {
        HiyaRoomDatabase database = databaseProvider.getDatabase();

        // The comparison is strictly greater: a count of 15 leaves the table alone, while 16
        // triggers removeExpired.
        if (getEntryCount() > 15) {
            database.lookupDao().removeExpired();
        }
    }

    private int getEntryCount() {
        return databaseProvider.getDatabase().lookupDao().count();
    }

    public Completable clearCache() {
        return Completable.fromCallable(this::clearCacheBlocking);
    }

    private Object clearCacheBlocking() {
        databaseProvider.getDatabase().lookupDao().deleteAll();
        // Completable.fromCallable ignores this return value. Only an exception thrown by
        // deleteAll reaches subscribers, as onError.
        return Completable.complete();
    }

    public Observable<List<LookupEntity>> observeAll() {
        // Emits the whole table as one list and then completes; later changes to the table are not
        // pushed.
        return Observable.fromCallable(() -> queryAll());
    }

    private List<LookupEntity> queryAll() {
        return databaseProvider.getDatabase().lookupDao().getAll();
    }

    public Maybe<LookupEntity> getByNumber(String number) {
        // Maybe.create defers the lookup until subscription, and each subscriber triggers its own
        // query.
        return Maybe.create(emitter -> queryByNumber(number, emitter));
    }

    /**
     * A missing entry ends the emitter with onComplete; only a non-null result is handed to
     * emitter.onSuccess.
     */
    private void queryByNumber(String number, MaybeEmitter<LookupEntity> emitter) {
        LookupEntity result = databaseProvider.getDatabase().lookupDao().findByCtn(number);

        if (result == null) {
            emitter.onComplete();
        } else {
            emitter.onSuccess(result);
        }
    }
}
