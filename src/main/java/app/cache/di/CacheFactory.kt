/*
 * Assembles a CallerIdSpecController from collaborators supplied by the caller, filling its
 * properties one by one rather than through a constructor. The factory keeps a Context, but the
 * creation method never reads it. Several dependencies arrive as dagger.Lazy wrappers and are
 * handed on unresolved, so passing them here does not create them; dagger.Lazy defers that until
 * get() is called.
 */
package app.cache.di

import android.content.Context
import app.callerid.spec.CallerIdSpecController
import app.callerid.lookup.CallerIdRepository
import app.callerid.lookup.PhoneEventSender
import com.quavidex.client.callerid.dao.AssetRepository
import com.quavidex.client.callerid.dao.CallerIdDao
import com.quavidex.client.callerid.dao.LocalOverrideIdProvider
import com.quavidex.client.callerid.dao.PhonesDao
import com.quavidex.client.callerid.job.CacheManager
import com.quavidex.client.callerid.job.factory.CleanCacheJobCanceller
import com.quavidex.client.callerid.job.factory.ProfileCacheJobScheduler
import com.quavidex.client.callerid.prefs.Cache
import com.quavidex.client.callerid.prefs.CachePreferences

class CacheFactory (val context: Context) {

    fun createCallerIdSpec(
            prefs: CachePreferences,
            callerIdDao: CallerIdDao,
            profileCacheScheduler: ProfileCacheJobScheduler,
            cleanCacheScheduler: CleanCacheJobCanceller,
            hiyaAssetProviderDao: dagger.Lazy<AssetRepository>,
            localOverrideIdDao: dagger.Lazy<LocalOverrideIdProvider>,
            cacheManager: CacheManager,
            reportCategoriesDao: dagger.Lazy<PhonesDao>,
            cache: dagger.Lazy<Cache>,
            callerIdManager: dagger.Lazy<CallerIdRepository>,
            userReportManager: dagger.Lazy<Any>,
            phoneEventManager: dagger.Lazy<PhoneEventSender>,
            denyListManager: dagger.Lazy<Any>
    ): CallerIdSpecController{
        // Each parameter fills exactly one property inside apply, so the instance returned is
        // already populated. Several names differ from the property they fill: localOverrideIdDao
        // goes to localOverrideIdProvider, reportCategoriesDao to cacheDao, userReportManager to
        // objectProvider and denyListManager to otherProvider. Match by the assignment in this
        // block, not by name, when adding or renaming a dependency.
        return CallerIdSpecController().apply {
            this.prefs = prefs
            this.callerIdDao = callerIdDao
            this.profileCacheScheduler = profileCacheScheduler
            this.cleanCacheScheduler = cleanCacheScheduler
            this.hiyaAssetProviderDao = hiyaAssetProviderDao
            this.localOverrideIdProvider = localOverrideIdDao
            this.cacheManager = cacheManager
            this.cacheDao = reportCategoriesDao
            this.cache = cache
            this.callerIdManager = callerIdManager
            // userReportManager and denyListManager are typed dagger.Lazy<Any>, so the compiler
            // does not check what they hold against how the controller uses them.
            this.objectProvider = userReportManager
            this.phoneEventManager = phoneEventManager
            this.otherProvider = denyListManager
        }
    }
}
