/*
 * Keeps one persisted periodic JobScheduler job, id 121, that starts StoredRequestUploadService
 * whenever any network is available. ensureScheduled is the entry point and schedules only when
 * that id is not already pending.
 */
package app.repost.job

import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Context
import android.os.PersistableBundle
import com.quavidex.client.repost.job.StoredRequestUploadService

class UploadJobScheduler(private val context: Context, private val jobScheduler: JobScheduler) {

    private fun scheduleUploadJob() {
        val componentName = ComponentName(context, StoredRequestUploadService::class.java)
        val extras = PersistableBundle()
        val jobInfo = JobInfo.Builder(121, componentName)
            // every 4 hours
            .setPeriodic(14400000L)
            .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
            .setPersisted(true)
            .setExtras(extras)
            .build()

        jobScheduler.schedule(jobInfo)
    }

    fun ensureScheduled() {
        val ids = jobScheduler.allPendingJobs.map { it.id }

        // Scheduling again with the same id would replace the pending job and restart its period,
        // so an existing job is left alone.
        if (!ids.contains(121)) {
            scheduleUploadJob()
        }
    }
}
