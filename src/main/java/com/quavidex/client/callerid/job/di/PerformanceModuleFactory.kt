/*
 * Supplies a TrackerFactory; each call returns a new NoOpTrackerFactory.
 */
package com.quavidex.client.callerid.job.di

import com.quavidex.api.util.performance.NoOpTrackerFactory
import com.quavidex.api.util.performance.TrackerFactory

class PerformanceModuleFactory {
    fun createPerformanceModule(): TrackerFactory {
        return NoOpTrackerFactory()
    }
}
