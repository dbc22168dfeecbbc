/*
 * JobService that clears the caller ID history in the background each time its job starts.
 * onStartJob injects the DAO and skips the run if the extras show it was scheduled less than 5
 * seconds ago. It then subscribes to the clear on the IO scheduler and returns true, so the system
 * keeps the job alive until onComplete or onError calls jobFinished. onStopJob disposes the
 * pending subscription and returns false, so neither a stopped nor a finished run is rescheduled.
 */
package com.quavidex.client.callerid.job.services

import android.app.job.JobParameters
import android.app.job.JobService
import android.util.Log
import com.quavidex.client.callerid.dao.CallerIdDao
import com.quavidex.client.callerid.job.di.JobComponent
import io.reactivex.rxjava3.observers.DisposableCompletableObserver
import javax.inject.Inject

class CleanCacheService : JobService() {
    @Inject
    lateinit var callerIdDao: CallerIdDao
    /**
     * Kept only so onStopJob can dispose a clear that is still running; null until the first
     * accepted start.
     */
    private var subscription: DisposableCompletableObserver? = null

    override fun onStartJob(params: JobParameters): Boolean {
        Log.i(TAG, "onStartJob called for clean cache service")

        // Must come before any use of callerIdDao, which stays unset until injected.
        JobComponent.Factory.create(this).injectCleanCacheService(this)

        val accepted = onCleanCacheStarted(params)
        if (!accepted) {
            // Returning false tells the system no work is pending, so jobFinished is not needed.
            return false
        }

        subscription = callerIdDao.clearCallerIdHistory()
            .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
            .subscribeWith(object : DisposableCompletableObserver() {
                override fun onError(e: Throwable) {
                    Log.i(TAG, "onError called for clean cache service: ${e.localizedMessage}")
                    // false: a failed clear is not retried through rescheduling.
                    jobFinished(params, false)
                    dispose()
                }

                override fun onComplete() {
                    Log.i(TAG, "onComplete called for clean cache service")
                    jobFinished(params, false)
                    dispose()
                }
            })

        // true keeps the job held while the clear runs on a background thread.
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
    private fun onCleanCacheStarted(params: JobParameters): Boolean {
        val extras = params.extras
        // A job scheduled without this extra always passes. Example: scheduled at 10,000 ms and
        // started at 13,000 ms gives 3,000 < 5,000, so the run is refused.
        if (extras.containsKey(CLEAN_CACHE_LAST_SCHEDULED_TIME)) {
            val storedScheduledTime = extras.getLong(CLEAN_CACHE_LAST_SCHEDULED_TIME)
            if ((System.currentTimeMillis() - storedScheduledTime) < MINIMUM_DIFFERENCE_BETWEEN_SCHEDULED_TIMES_MS) {
                return false
            }
        }

        return true
    }

    private companion object {
        const val TAG = "CallerIdJob"
        const val CLEAN_CACHE_LAST_SCHEDULED_TIME = "clean_cache_last_scheduled_time"
        const val MINIMUM_DIFFERENCE_BETWEEN_SCHEDULED_TIMES_MS = 5000L
    }
}
