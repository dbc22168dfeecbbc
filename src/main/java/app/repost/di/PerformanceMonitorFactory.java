package app.repost.di;

import com.quavidex.api.util.performance.TrackerFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PerformanceMonitorFactory implements Factory<TrackerFactory> {
    private final PerformanceModule module;

    public PerformanceMonitorFactory(PerformanceModule module) {
        this.module = module;
    }

    public static PerformanceMonitorFactory create(PerformanceModule module) {
        return new PerformanceMonitorFactory(module);
    }

    @Override
    public TrackerFactory get() {
        return provideInstance(module);
    }

    /**
     * The component wires this in through create() without DoubleCheck.provider, so the module is asked every
     * time trackerFactoryProvider is read.
     */
    public static TrackerFactory provideInstance(PerformanceModule module) {
        TrackerFactory trackerFactory = module.providePerformanceReporter();
        Preconditions.checkNotNullFromProvides(trackerFactory);
        return trackerFactory;
    }
}
