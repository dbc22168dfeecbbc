/*
 * Log tag for ProfileCacheJobScheduler, its simple class name, used when reporting bad job
 * intervals.
 */
package com.quavidex.client.callerid.job.factory

object JobSchedulerLogTag {
    val tag: String = ProfileCacheJobScheduler::class.simpleName!!
}
