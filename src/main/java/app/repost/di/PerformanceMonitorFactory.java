package app.repost.di;

import com.quavidex.api.util.performance.TrackerFactory;

import d.b.b_2;
import d.b.d_2;

public final class PerformanceMonitorFactory implements b_2<TrackerFactory> {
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
     * The component wires this in through create() without d.b.a.b, so the module is asked every
     * time trackerFactoryProvider is read.
     */
    public static TrackerFactory provideInstance(PerformanceModule module) {
        TrackerFactory trackerFactory = module.providePerformanceReporter();
        d_2.d(trackerFactory);
        return trackerFactory;
    }
}
