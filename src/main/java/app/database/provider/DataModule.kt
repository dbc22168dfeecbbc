/*
 * Gets the Room database from DatabaseProvider using the held Context, then wraps it in DAO
 * objects. Callers must call provideDatabase first and pass its result to each DAO provider. Each
 * provider call creates a new DAO instance.
 */
package app.database.provider

import android.content.Context
import app.db.dao.CallerIdDao
import app.db.dao.LocalOverrideDao
import app.db.dao.TranslationDao
import com.quavidex.client.database.db.DatabaseProvider
import com.quavidex.client.database.db.HiyaRoomDb

/**
 * Provides data-layer dependencies (Room DAOs, etc.).
 */
class DataModule(
    private val context: Context
) {
    fun provideDatabase(): HiyaRoomDb {
        return DatabaseProvider.getDatabase(context)
    }

    fun provideCallerDao(db: HiyaRoomDb): LocalOverrideDao {
        return LocalOverrideDao(db)
    }

    fun provideContactDao(db: HiyaRoomDb): CallerIdDao {
        return CallerIdDao(db)
    }

    fun provideLookupDao(db: HiyaRoomDb): TranslationDao {
        return TranslationDao(db)
    }
}
