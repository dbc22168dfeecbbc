/*
 * Dagger factory for RxJava's computation Scheduler, obtained through SchedulerModule. create()
 * returns a single instance that InstanceHolder creates lazily. get() keeps no state and throws
 * NullPointerException if the module returns null.
 */
package com.quavidex.aegis.di2;

import io.reactivex.rxjava3.core.Scheduler;

public final class ComputationSchedulerProvider implements dagger.internal.Factory<Scheduler> {
  public static ComputationSchedulerProvider create() {
    return ComputationSchedulerProvider.InstanceHolder.instance;
  }

  public static Scheduler provideComputationScheduler() {
    return dagger.internal.Preconditions.checkNotNullFromProvides(SchedulerModule.provideComputationScheduler());
  }

  @Override
  public Scheduler get() {
    return provideComputationScheduler();
  }

  private static final class InstanceHolder {
    private static final ComputationSchedulerProvider instance = new ComputationSchedulerProvider();
  }
}
