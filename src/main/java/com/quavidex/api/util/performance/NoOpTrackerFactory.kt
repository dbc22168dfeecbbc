/*
 * Gives a new tracker on each call whose start, recordEvent and finish do nothing. The tag is
 * ignored.
 */
package com.quavidex.api.util.performance

/**
 * produces [Tracker] which does nothing.
 */
class NoOpTrackerFactory : TrackerFactory {
    override fun createTracker(tag: String): Tracker = NoOpTracker()

    private class NoOpTracker : Tracker {
        override fun recordEvent(event: String) {}

        override fun finish() {}

        override fun start() {}
    }
}
