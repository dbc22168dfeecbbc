package com.quavidex.client.repost.job

import android.app.job.JobParameters
import android.app.job.JobService
import android.util.Log
import app.factory.UploadManager
import app.repost.di.RepostComponent
import io.reactivex.rxjava3.observers.DisposableCompletableObserver
import io.reactivex.rxjava3.schedulers.Schedulers
import javax.inject.Inject

/**
 * The periodic repost job (id 121, scheduled by UploadJobScheduler): uploads the stored requests
 * off the main thread, then drops the ones that have used up their retries.
 */
class StoredRequestUploadService : JobService() {

    @Inject
    lateinit var queue: UploadManager
    private var subscription: DisposableCompletableObserver? = null

    override fun onStartJob(params: JobParameters): Boolean {
        RepostComponent.initialize(this).inject(this)
        subscription = queue.uploadPendingRequests()
            .andThen(queue.deleteExhaustedRequestsCompletable())
            .subscribeOn(Schedulers.io())
            .subscribeWith(object : DisposableCompletableObserver() {
                override fun onError(e: Throwable) {
                    Log.i(TAG, "onError called for stored request upload service: ${e.localizedMessage}")
                    jobFinished(params, false)
                    dispose()
                }

                override fun onComplete() {
                    jobFinished(params, false)
                    dispose()
                }
            })
        return true
    }

    override fun onStopJob(params: JobParameters): Boolean {
        subscription?.dispose()
        // The periodic schedule runs the upload again.
        return false
    }

    companion object {
        const val TAG = "RepostJob"
    }
}
