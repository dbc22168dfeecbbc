/*
 * Hands out traces that wrap null, so every trace call does nothing.
 */
package app.callerid.lookup

internal class NoOpPerformanceManager : PerformanceManager {
    override fun createTrace(name: String): PerformanceTrace = FirebaseTrace(
        null
    )
}
