/*
 * Dagger module built from a Context that provides the Context itself, the system JobScheduler,
 * the SQLite helper and the stored-request DAO built on it. All providers are unscoped, so each
 * DAO injection also creates a new helper.
 */
package app.repost.di

import android.app.job.JobScheduler
import android.content.Context
import com.quavidex.client.repost.db.RepostDbHelper
import com.quavidex.client.repost.db.StoredRequestDao
import dagger.Module
import dagger.Provides

@Module
class RepostModule(private val context: Context) {

    @Provides
    fun providesContext(): Context = context

    @Provides
    fun provideJobScheduler(): JobScheduler =
        context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler

    @Provides
    fun provideRepostDatabase(): RepostDbHelper = RepostDbHelper(context)

    @Provides
    fun provideStoredRequestDao(db: RepostDbHelper): StoredRequestDao = StoredRequestDao(db)
}
