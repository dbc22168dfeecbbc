/*
 * Creates performance traces backed by Firebase Performance, wrapping each new named Trace in a
 * FirebaseTrace.
 */
package app.callerid.lookup

import com.google.firebase.perf.FirebasePerformance

internal class FirebasePerformanceManager(private val firebasePerformance: FirebasePerformance) : PerformanceManager {
    override fun createTrace(name: String): PerformanceTrace = FirebaseTrace(
        firebasePerformance.newTrace(name)
    )
}
