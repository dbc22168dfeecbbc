/*
 * Dagger module binding TrackerFactory to NoOpTrackerFactory, creating a new one per injection.
 */
package app.repost.di

import com.quavidex.api.util.performance.NoOpTrackerFactory
import com.quavidex.api.util.performance.TrackerFactory
import dagger.Module
import dagger.Provides

@Module
class PerformanceModule {

    @Provides
    fun providePerformanceReporter(): TrackerFactory {
        return NoOpTrackerFactory()
    }
}
