package com.quavidex.client.callerid.job.di

import android.content.Context
import app.sdk.api.di.ClientInfoModule
import app.api.config.ComponentProvider
import app.sdk.client.core.di.CallerIdModule
import app.sdk.client.core.di.PerformanceModule
import app.sdk.client.db.di.DbModule
import app.repost.di.RepostModule
import com.quavidex.api.data.defaults.storage.StoredInfoProvider
import com.quavidex.client.callerid.job.services.CleanCacheService
import com.quavidex.client.callerid.job.services.ProfileCacheDownloadService
import dagger.Component

@Component(
    modules = [
        ClientInfoModule::class,
        CallerIdModule::class,
        RepostModule::class,
        DbModule::class,
        PerformanceModule::class
    ]
)
interface JobComponent {

    companion object Factory {
        /**
         * Builds a new component on every call; each job service calls this from onStartJob.
         */
        fun create(context: Context): JobComponent {
            // The application may supply its own info provider; otherwise the stored one is used.
            val cacheProvider: CacheProvider? =
                context.applicationContext as? CacheProvider
            // The provider comes from applicationContext, so a CacheProvider on the Application
            // class overrides StoredInfoProvider for all jobs.
            val infoProvider: ComponentProvider = cacheProvider?.getClientInfoProvider()
                ?: StoredInfoProvider(context)
            return DaggerJobComponent.builder()
                .clientInfoModule(ClientInfoModule(context, infoProvider))
                .callerIdModule(CallerIdModule(context))
                .repostModule(RepostModule(context))
                .dbModule(DbModule(context))
                .performanceModule(PerformanceModule(context))
                .build()
        }
    }

    fun injectCleanCacheService(cleanCacheService: CleanCacheService)

    /**
     * Must run before cacheManager is read, for the same lateinit reason.
     */
    fun injectProfileCacheDownloadService(profileCacheDownloadService: ProfileCacheDownloadService)
}
