/*
 * Stores a named period with mutable start and end times in milliseconds. Both default to the time
 * of construction, so the duration is 0 until endTime is moved.
 */
package com.quavidex.api.util.performance

/**
 * simple representation of a timing period.
 * @param state the name of the event.
 */
class Timestamp(val state: String, var startTime: Long = System.currentTimeMillis(), var endTime: Long = System.currentTimeMillis()) {
    /**
     * Computed on every read, e.g. a start of 100 and an end of 130 give 30. It is negative if
     * endTime is earlier than startTime.
     */
    val duration: Long
        get() = endTime - startTime

    override fun toString(): String {
        return "Timestamp(state='$state', startTime=$startTime, endTime=$endTime, duration=$duration)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Timestamp) return false
        return state == other.state && startTime == other.startTime && endTime == other.endTime
    }

    override fun hashCode(): Int {
        var result = state.hashCode()
        result = 31 * result + startTime.hashCode()
        result = 31 * result + endTime.hashCode()
        return result
    }
}
