/*
 * Looks up the system JobScheduler from a Context, exposed as a static method so Java callers need
 * no instance.
 */
package com.quavidex.client.callerid.job.di

import android.app.job.JobScheduler
import android.content.Context

abstract class JobSchedulerProvider {
    companion object {
        @JvmStatic
        fun getJobScheduler(context: Context): JobScheduler {
            val javaClass = context.getSystemService(Context.JOB_SCHEDULER_SERVICE)
            // Throws if the service lookup returns null or some other type.
            javaClass as JobScheduler
            return javaClass
        }
    }
}
