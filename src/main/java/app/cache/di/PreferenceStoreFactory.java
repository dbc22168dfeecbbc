/*
 * Supplies a PerformanceManager by calling createPerformanceReporter on the stored
 * PerformanceReporterFactory each time get runs; a null result throws a NullPointerException
 * instead of being returned.
 */
package app.cache.di;

import app.callerid.lookup.PerformanceManager;

public final class PreferenceStoreFactory implements dagger.internal.Factory<PerformanceManager> {
  private final PerformanceReporterFactory moduleProvider;

  public PreferenceStoreFactory(PerformanceReporterFactory moduleProvider) {
    this.moduleProvider = moduleProvider;
  }

  public static PreferenceStoreFactory create(PerformanceReporterFactory moduleProvider) {
    return new PreferenceStoreFactory(moduleProvider);
  }

  /**
   * Static form of get for callers that already hold the module; whether repeated calls share one
   * manager depends on createPerformanceReporter.
   */
  public static PerformanceManager provideStore(PerformanceReporterFactory instance) {
    PerformanceManager manager = instance.createPerformanceReporter();
    dagger.internal.Preconditions.checkNotNullFromProvides(manager);
    return manager;
  }

  @Override
  public PerformanceManager get() {
    return provideStore(this.moduleProvider);
  }
}
