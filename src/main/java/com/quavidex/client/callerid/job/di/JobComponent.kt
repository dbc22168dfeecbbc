/*
 * Dagger component that builds the dependency graph for the two job services from five modules,
 * each constructed around the given Context. Factory.create picks the ComponentProvider, passes it
 * into ClientInfoModule and returns the built component. Each service shown here calls create and
 * then its inject method at the start of onStartJob, so a fresh graph is built on every job start.
 */
package com.quavidex.client.callerid.job.di

import android.content.Context
import app.api.ClientInfoModule
import app.api.config.ComponentProvider
import app.cache.di.CacheFactory
import app.cache.di.PerformanceReporterFactory
import app.database.provider.DataModule
import app.repost.di.RepostModule
import com.quavidex.api.data.defaults.storage.StoredInfoProvider
import com.quavidex.client.callerid.job.services.CleanCacheService
import com.quavidex.client.callerid.job.services.ProfileCacheDownloadService
import dagger.Component

@Component(
    modules = [
        ClientInfoModule::class,
        CacheFactory::class,
        RepostModule::class,
        DataModule::class,
        PerformanceReporterFactory::class
    ]
)
interface JobComponent {

    companion object Factory {
        fun create(context: Context): JobComponent {
            // The application may supply its own info provider; otherwise the stored one is used.
            val cacheProvider: CacheProvider? =
                context.applicationContext as? CacheProvider
            val infoProvider: ComponentProvider = cacheProvider?.getClientInfoProvider()
                ?: StoredInfoProvider(context)
            // Every module receives the same context; only ClientInfoModule also takes the chosen
            // provider.
            return JobComponentImpl.builder()
                .appModule(ClientInfoModule(context, infoProvider))
                .cacheFactory(CacheFactory(context))
                .repostModule(RepostModule(context))
                .dataModule(DataModule(context))
                .performanceReporterFactory(PerformanceReporterFactory(context))
                .build()
        }
    }

    fun injectCleanCacheService(cleanCacheService: CleanCacheService)

    fun injectProfileCacheDownloadService(profileCacheDownloadService: ProfileCacheDownloadService)
}
