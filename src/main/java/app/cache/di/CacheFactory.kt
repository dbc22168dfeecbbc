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

    /**
     * Returns a new controller for each call, so separate calls never share one instance.
     */
    fun createCallerIdSpec(
            prefs: CachePreferences,
            callerIdDao: CallerIdDao,
            profileCacheScheduler: ProfileCacheJobScheduler,
            cleanCacheScheduler: CleanCacheJobCanceller,
            hiyaAssetProviderDao: d.a<AssetRepository>,
            localOverrideIdDao: d.a<LocalOverrideIdProvider>,
            cacheManager: CacheManager,
            reportCategoriesDao: d.a<PhonesDao>,
            cache: d.a<Cache>,
            callerIdManager: d.a<CallerIdRepository>,
            userReportManager: d.a<Any>,
            phoneEventManager: d.a<PhoneEventSender>,
            denyListManager: d.a<Any>
    ): CallerIdSpecController{
        // Parameter names differ from setter names: reportCategoriesDao goes to setCacheDao,
        // userReportManager to setObjectProvider and denyListManager to setOtherProvider. Keep
        // this mapping when editing.
        return CallerIdSpecController().apply {
            this.prefs = prefs
            setCallerIdDao(callerIdDao)
            this.profileCacheScheduler = profileCacheScheduler
            this.cleanCacheScheduler = cleanCacheScheduler
            setAssetProviderDao(hiyaAssetProviderDao)
            setLocalOverrideIdDao(localOverrideIdDao)
            setCacheManager(cacheManager)
            setCacheDao(reportCategoriesDao)
            setCache(cache)
            setCallerIdManager(callerIdManager)
            setObjectProvider(userReportManager)
            setPhoneEventManager(phoneEventManager)
            setOtherProvider(denyListManager)
        }
    }
}
