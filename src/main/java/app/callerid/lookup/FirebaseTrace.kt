/*
 * Forwards trace calls to a Firebase Trace. With a null trace, each call from start to metric
 * updates does nothing through the safe calls.
 */
package app.callerid.lookup

import com.google.firebase.perf.metrics.Trace

internal class FirebaseTrace(private val trace: Trace?) : PerformanceTrace {

    override fun incrementMetric(metricName: String, value: Long) {
        trace?.incrementMetric(metricName, value)
    }

    override fun putMetric(metricName: String, value: Long) {
        trace?.putMetric(metricName, value)
    }

    override fun start() {
        trace?.start()
    }

    override fun stop() {
        trace?.stop()
    }
}
