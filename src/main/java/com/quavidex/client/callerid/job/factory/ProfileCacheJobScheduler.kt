/*
 * Registers, inspects and cancels the periodic job that runs ProfileCacheDownloadService, always
 * under job id 123. schedule takes the period from Cache and the network type from the chosen
 * download preference. It also stamps the scheduling time into the job extras, so the service can
 * reject a run that starts within 5 seconds. cancelInvalidJob drops a pending job whose interval
 * is below Cache's default.
 */
package com.quavidex.client.callerid.job.factory

import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Context
import android.os.PersistableBundle
import com.quavidex.client.callerid.data.model.CacheDownloadSetting
import com.quavidex.client.callerid.data.model.toPrefCode
import com.quavidex.client.callerid.job.services.ProfileCacheDownloadService
import com.quavidex.client.callerid.prefs.Cache
import com.quavidex.client.support.logging.Logger

class ProfileCacheJobScheduler(
    private val context: Context,
    private val cache: Cache,
    private val jobScheduler: JobScheduler,
) {

    fun cancel() {
        jobScheduler.cancel(123)
    }

    fun schedule(cacheDownloadPref: CacheDownloadSetting.CacheDownloadPref): Boolean {
        val serviceComponent = ComponentName(context, ProfileCacheDownloadService::class.java)
        val bundle = PersistableBundle()
        // ProfileCacheDownloadService reads this back. The extras are fixed when the job is built,
        // so later periodic runs carry the same old timestamp and pass the check.
        bundle.putLong(ProfileCacheDownloadService.PROFILE_CACHE_LAST_SCHEDULED_TIME, System.currentTimeMillis())
        val builder = JobInfo.Builder(123, serviceComponent)
        // getCacheRequestFrequency never returns less than the two-day default; it resets a lower
        // stored value first.
        builder.setPeriodic(cache.getCacheRequestFrequency())
        builder.setRequiredNetworkType(cacheDownloadPref.toPrefCode())
        // A persisted job survives a device reboot, which needs the app to hold the
        // RECEIVE_BOOT_COMPLETED permission.
        builder.setPersisted(true)
        builder.setExtras(bundle)
        // Scheduling with an id already in use replaces that job, so calling this again updates
        // job 123 instead of adding a second one.
        val result = jobScheduler.schedule(builder.build())
        return JobScheduler.RESULT_SUCCESS == result
    }

    // Cancels a pending profile cache job whose interval is shorter than the default frequency.
    fun cancelInvalidJob(): Boolean {
        val pendingJobs = jobScheduler.allPendingJobs
        for (pendingJob in pendingJobs) {
            // Example: a pending interval of 86,400,000 ms is below the 172,800,000 ms default, so
            // it is logged and cancelled. The method returns at the first match.
            if (pendingJob.id == 123 && pendingJob.intervalMillis < Cache.getDefaultRequestFrequency()) {
                Logger.e(JobSchedulerLogTag.tag, Cache.WrongProfileCacheFrequency(pendingJob.intervalMillis))
                jobScheduler.cancel(123)
                return true
            }
        }
        return false
    }
}
