/*
 * Picks the PerformanceManager at runtime: the Firebase-backed one when Firebase is initialised
 * and collection is enabled, otherwise a no-op, so callers can report without checking.
 */
package app.cache.di

import android.content.Context
import app.callerid.lookup.FirebasePerformanceManager
import app.callerid.lookup.NoOpPerformanceManager
import app.callerid.lookup.PerformanceManager
import com.google.firebase.FirebaseApp
import com.google.firebase.perf.FirebasePerformance

/**
 * Creates based on Firebase Performance whether performance manager reporting is enabled
 *
 */
class PerformanceReporterFactory (private val context: Context) {
    fun createPerformanceReporter(): PerformanceManager{
        // The && short-circuits, so FirebasePerformance.getInstance() is reached only once at
        // least one FirebaseApp exists.
        return if (FirebaseApp.getApps(context).isNotEmpty()
                && FirebasePerformance.getInstance().isPerformanceCollectionEnabled) {
            FirebasePerformanceManager(FirebasePerformance.getInstance())
        } else {
            NoOpPerformanceManager()
        }
    }
}
