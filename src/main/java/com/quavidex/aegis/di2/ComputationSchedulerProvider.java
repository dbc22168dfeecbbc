package com.quavidex.aegis.di2;

import e.b.p.b.v;

public final class ComputationSchedulerProvider implements d.b.b_2<v> {
  public static ComputationSchedulerProvider create() {
    return ComputationSchedulerProvider.InstanceHolder.instance;
  }

  public static v provideComputationScheduler() {
    return d.b.d_2.d(SchedulerModule.provideComputationScheduler());
  }

  @Override
  public v get() {
    return provideComputationScheduler();
  }

  /**
   * Created on the first create() call. Class initialization guarantees one instance even when the
   * first calls are concurrent.
   */
  private static final class InstanceHolder {
    private static final ComputationSchedulerProvider instance = new ComputationSchedulerProvider();
  }
}
