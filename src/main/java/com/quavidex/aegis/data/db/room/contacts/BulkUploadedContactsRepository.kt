/*
 * Wraps the Room bulk-upload store in RxJava types, so callers can clear, read, insert or update
 * stored BulkUploadedContacts without touching the DAO directly. Each call only builds a
 * Completable or Maybe, and the database work runs when that is subscribed.
 */
package com.quavidex.aegis.data.db.room.contacts

import com.quavidex.aegis.data.db.room.HiyaRoomDatabaseProvider
import com.quavidex.aegis.data.db.room.entity.BulkUploadedContacts
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Maybe

class BulkUploadedContactsRepository(databaseProvider: HiyaRoomDatabaseProvider) {

    /**
     * The database is fetched once, when the repository is built, and every method below shares
     * it.
     */
    private val database = databaseProvider.getDatabase()

    fun clear(): Completable {
        return Completable.fromCallable {
            database.bulkUploadStore().clear()
            Completable.complete()
        }
    }

    fun loadUploadedContacts(): Maybe<BulkUploadedContacts> {
        // A null row from the store completes the Maybe empty rather than with an error.
        return Maybe.create { emitter ->
            val contacts = database.bulkUploadStore().get()
            if (contacts == null) {
                emitter.onComplete()
            } else {
                emitter.onSuccess(contacts)
            }
        }
    }

    fun insertContacts(bulkUploadedContacts: BulkUploadedContacts): Completable {
        return Completable.fromCallable {
            database.bulkUploadStore().save(bulkUploadedContacts)
            Completable.complete()
        }
    }

    fun updateContacts(bulkUploadedContacts: BulkUploadedContacts): Completable {
        return Completable.fromCallable {
            database.bulkUploadStore().update(bulkUploadedContacts)
            Completable.complete()
        }
    }
}
