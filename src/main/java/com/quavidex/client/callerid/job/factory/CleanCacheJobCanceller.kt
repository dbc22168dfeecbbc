/*
 * Removes job id 124 from the given JobScheduler; cancelling an id with no job does nothing.
 */
package com.quavidex.client.callerid.job.factory

import android.app.job.JobScheduler
import android.content.Context

class CleanCacheJobCanceller(
    context: Context,
    private val jobScheduler: JobScheduler
) {
    fun cancel() {
        jobScheduler.cancel(124)
    }
}
