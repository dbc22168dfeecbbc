/*
 * Factory for named performance traces, which callers start and stop.
 */
package app.callerid.lookup

interface PerformanceManager {
    fun createTrace(name: String): PerformanceTrace
}
