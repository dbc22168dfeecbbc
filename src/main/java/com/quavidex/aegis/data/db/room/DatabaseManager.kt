/*
 * Builds one shared Room database on first use. When Room first creates that database file, it
 * also copies lookup items left in the Realm store into it. getInstance uses double-checked
 * locking on a volatile field, and buildDatabase registers the creation callback and the version 1
 * to 4 migrations. On creation, OnCreateCallback hands migrateRealmData to a one-off background
 * thread. That opens the default Realm, copies LookupItem rows through toLookupEntity into
 * lookupDao, and then closes and deletes the Realm. Any failure along the way is logged and
 * swallowed, so the Room database stays usable without the Realm data.
 */
package com.quavidex.aegis.data.db.room

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import com.quavidex.aegis.data.db.room.entity.LookupEntity
import com.quavidex.aegis.data.dto.LookupItem
import io.realm.Realm
import io.realm.RealmConfiguration
import io.realm.exceptions.RealmError
import io.realm.RealmModel
import timber.log.Timber
import java.io.File
import java.util.concurrent.Executors

object DatabaseManager {

    /**
     * Volatile makes a database built on one thread visible to others, so most reads skip the
     * lock.
     */
    @Volatile private var instance: HiyaRoomDatabase? = null

    /**
     * Each call creates its own single-thread executor. Shutdown still lets the queued block run,
     * then the thread ends, so no executor outlives the task.
     */
    private fun runInBackground(block: () -> Unit) {
        val executor = Executors.newSingleThreadExecutor()
        executor.execute(block)
        executor.shutdown()
    }

    /**
     * Called only after the copy succeeded, so the Realm files are removed only once their data is
     * in Room.
     */
    private fun closeRealm(realm: Realm) {
        realm.close()
        Realm.deleteRealm(realm.configuration)
    }

    @JvmStatic
    fun getInstance(context: Context): HiyaRoomDatabase {
        // The second null check inside synchronized stops two racing callers from both building a
        // database.
        return instance ?: synchronized(this) {
            instance ?: buildDatabase(context).also { instance = it }
        }
    }

    private fun buildDatabase(context: Context): HiyaRoomDatabase {
        val builder = Room.databaseBuilder(
            context,
            HiyaRoomDatabase::class.java,
            "hiyaroom.db"
        )
        builder.addCallback(OnCreateCallback(context))
        // Room chains these steps, so a version 2 file runs 2→3 and then 3→4.
        builder.addMigrations(
            RoomMigrations.getMigration1To2(),
            RoomMigrations.getMigration2To3(),
            RoomMigrations.getMigration3To4()
        )
        return builder.build()
    }

    /**
     * A missing timestamp is replaced by the current time in milliseconds, so every entity gets a
     * value.
     */
    private fun toLookupEntity(lookupItemDTO: LookupItem): LookupEntity =
        LookupEntity(
            ctn = lookupItemDTO.ctn,
            timestamp = lookupItemDTO.timestamp?.time ?: System.currentTimeMillis(),
            isIdentified = lookupItemDTO.isIdentified,
            identityDataDTO = lookupItemDTO.identityDataDTO,
            lookupReputationDataDTO = lookupItemDTO.reputationDataDTO,
        )

    /**
     * Only LookupItem matches the when. For any other class the rows are queried but nothing is
     * inserted.
     */
    private fun migrateLookupItems(
        lookupClass: Class<out RealmModel>,
        realm: Realm,
        context: Context
    ) {
        val realmLookupItems = realm.where(lookupClass).findAll()
        when (lookupClass) {
            LookupItem::class.java -> {
                // copyFromRealm returns detached copies that stay readable after the Realm is
                // closed.
                val data = realm.copyFromRealm(realmLookupItems)
                data.forEach {
                    getInstance(context).lookupDao().insert(toLookupEntity(it as LookupItem))
                }
            }
        }
    }

    private fun migrateRealmData(context: Context) {
        // If opening Realm or copying its data fails, the error is logged and the migration is skipped.
        val defaultConfiguration =
            Realm.getDefaultConfiguration() ?: RealmConfiguration.Builder().name("default.realm").build()
        try {
            var realm: Realm

            try {
                realm = Realm.getInstance(defaultConfiguration)
            } catch (error: RealmError) {
                val message = error.message
                // On a "Permission denied" error, the files inside the .management directory and
                // the .note file are deleted, and opening is tried once more. Any other
                // RealmError, or a failed retry, reaches the outer catch.
                if (message != null && message.contains("Permission denied")) {
                    // clear Realm's management and note files, then retry
                    val managementFile = File(defaultConfiguration.path + ".management")
                    val noteFile = File(defaultConfiguration.path + ".note")
                    managementFile.listFiles()?.forEach {
                        it.delete()
                    }
                    noteFile.delete()
                    realm = Realm.getInstance(defaultConfiguration)
                } else {
                    throw error
                }
            }
            // If the copy fails, the Realm is closed but kept on disk, and the error is rethrown
            // to the outer catch.
            try {
                migrateLookupItems(LookupItem::class.java, realm, context)
            } catch (throwable: Throwable) {
                realm.close()
                throw throwable
            }
            closeRealm(realm)
        } catch (throwable: Throwable) {
            Timber.d(throwable, "Failed to complete Realm data migration.")
        }
    }

    class OnCreateCallback(private val context: Context) : RoomDatabase.Callback() {
        /**
         * Room calls onCreate only when it creates the database file, not on later opens or
         * migrations, so the Realm copy runs at most once per fresh database.
         */
        override fun onCreate(db: SupportSQLiteDatabase) {
            super.onCreate(db)
            runInBackground {
                migrateRealmData(context)
            }
        }
    }
}
