package com.quavidex.aegis.service.ncb

import android.app.job.JobScheduler
import android.content.Context

/**
 * Owns the job of [UnknownCallersContactSyncService]; allowing unknown callers again cancels it.
 */
class UnknownCallersContactBlockingSyncScheduler(private val context: Context) {

    fun cancelSync() {
        (context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler)
            .cancel(UnknownCallersContactSyncService.JOB_ID)
    }
}
