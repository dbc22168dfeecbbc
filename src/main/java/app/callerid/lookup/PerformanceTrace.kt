/*
 * A timed trace with named counters, bracketed by start and stop.
 */
package app.callerid.lookup

interface PerformanceTrace {

    fun incrementMetric(metricName: String, value: Long)
    fun putMetric(metricName: String, value: Long)
    fun start()
    fun stop()
}
