/*
 * JobService run by the periodic job that ProfileCacheJobScheduler registers; it refreshes the
 * profile cache through CacheManager. It builds a JobComponent to inject cacheManager and refuses
 * a start that comes within 5 seconds of the time stamped into its extras. It then runs
 * refreshCache on the IO scheduler. Returning true from onStartJob keeps the job alive until
 * onComplete or onError calls jobFinished, and onStopJob disposes the subscription.
 */
package com.quavidex.client.callerid.job.services

import android.app.job.JobParameters
import android.app.job.JobService
import android.util.Log
import com.quavidex.client.callerid.job.CacheManager
import com.quavidex.client.callerid.job.di.JobComponent
import io.reactivex.rxjava3.observers.DisposableCompletableObserver
import javax.inject.Inject

class ProfileCacheDownloadService : JobService() {

    @Inject
    lateinit var cacheManager: CacheManager
    /**
     * Held so that onStopJob can cancel a refresh still in flight; null before the first accepted
     * start.
     */
    private var subscription: DisposableCompletableObserver? = null

    override fun onStartJob(params: JobParameters): Boolean {
        Log.i(TAG, "onStartJob called for profile cache download service")
        // Must run before cacheManager is touched, since the field is lateinit.
        JobComponent.Factory.create(this).injectProfileCacheDownloadService(this)
        val accepted = onRefreshCacheStarted(params)
        if (!accepted) {
            // A refused start reports no pending work, so no subscription is created and
            // jobFinished is not called.
            return false
        }
        val ret = cacheManager.refreshCache()
        subscription = ret.subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
            .subscribeWith(object : DisposableCompletableObserver() {
                override fun onError(e: Throwable) {
                    Log.i(TAG, "onError called for profile cache download service: ${e.localizedMessage}")
                    // false on both outcomes: a failed refresh waits for the next periodic run
                    // instead of being rescheduled.
                    jobFinished(params, false)
                    dispose()
                }

                override fun onComplete() {
                    Log.i(TAG, "onComplete called for profile cache download service")
                    jobFinished(params, false)
                    dispose()
                }
            })

        // Tells the system that work continues off the main thread until jobFinished.
        return true
    }

    override fun onStopJob(params: JobParameters): Boolean {
        disposeSubscription()
        return false
    }

    private fun disposeSubscription() {
        subscription?.dispose()
    }

    // Rejects a job that starts too soon after it was scheduled.
    private fun onRefreshCacheStarted(params: JobParameters): Boolean {
        val extras = params.extras
        // Example: scheduled at 1,000,000 ms, a start at 1,004,999 ms gives 4,999 < 5,000 and is
        // refused, while a start at 1,005,000 ms is accepted.
        if (extras.containsKey(PROFILE_CACHE_LAST_SCHEDULED_TIME)) {
            val storedScheduledTime = extras.getLong(PROFILE_CACHE_LAST_SCHEDULED_TIME)
            if ((System.currentTimeMillis() - storedScheduledTime) < MINIMUM_DIFFERENCE_BETWEEN_SCHEDULED_TIMES_MS) {
                return false
            }
        }

        return true
    }

    companion object {
        const val TAG = "CallerIdJob"
        /**
         * Public because ProfileCacheJobScheduler writes this key into the job extras.
         */
        const val PROFILE_CACHE_LAST_SCHEDULED_TIME = "profile_cache_last_scheduled_time"
        private const val MINIMUM_DIFFERENCE_BETWEEN_SCHEDULED_TIMES_MS = 5000L
    }
}
