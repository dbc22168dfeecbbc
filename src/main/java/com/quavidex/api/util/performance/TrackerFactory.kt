package com.quavidex.api.util.performance

/**
 * produces a [Tracker] for a given tag.
 */
interface TrackerFactory {
    /**
     * produces a [Tracker]
     * @param tag tag identifying the tracker.
     */
    fun createTracker(tag: String): Tracker
}
