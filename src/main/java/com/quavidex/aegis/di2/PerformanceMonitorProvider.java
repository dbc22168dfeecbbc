/*
 * Dagger factory for a TrackerFactory supplied by ApiModule.providePerformanceListener. create()
 * returns one shared, lazily built instance, and each get() calls the module again and throws
 * NullPointerException on a null result.
 */
package com.quavidex.aegis.di2;

import com.quavidex.api.util.performance.TrackerFactory;

public final class PerformanceMonitorProvider implements dagger.internal.Factory<TrackerFactory> {
  public static PerformanceMonitorProvider create() {
    return PerformanceMonitorProvider.InstanceHolder.instance;
  }

  public static TrackerFactory providePerformanceMonitor() {
    return dagger.internal.Preconditions.checkNotNullFromProvides(ApiModule.providePerformanceListener());
  }

  @Override
  public TrackerFactory get() {
    return providePerformanceMonitor();
  }

  private static final class InstanceHolder {
    private static final PerformanceMonitorProvider instance = new PerformanceMonitorProvider();
  }
}
