/*
 * The unknown-callers contact sync runs as a JobScheduler job. onCreate injects the manager, and
 * onStartJob starts the sync on an IO thread and reports the job finished, asking for a reschedule
 * only when the sync fails. onStopJob drops the running sync.
 */
package com.quavidex.aegis.service.ncb

import android.app.job.JobParameters
import android.app.job.JobService
import com.quavidex.aegis.di3.ComponentAccessor
import com.quavidex.aegis.manager.ncb.UnknownCallersManager
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * Job that syncs the address book with the contacts uploaded for unknown-caller blocking.
 */
class UnknownCallersContactSyncService : JobService() {

    lateinit var unknownCallersManager: UnknownCallersManager

    private val disposables = CompositeDisposable()

    override fun onCreate() {
        super.onCreate()
        ComponentAccessor.getUnknownCallersContactSyncComponent().inject(this)
    }

    override fun onStartJob(params: JobParameters): Boolean {
        disposables.add(unknownCallersManager.syncContacts()
            .subscribeOn(Schedulers.io())
            .subscribe({ jobFinished(params, false) }, { jobFinished(params, true) }))
        // Returning true tells the system the work goes on after this method returns, until
        // jobFinished is called.
        return true
    }

    override fun onStopJob(params: JobParameters): Boolean {
        disposables.clear()
        return true
    }

    companion object {
        const val JOB_ID = 9002
    }
}
