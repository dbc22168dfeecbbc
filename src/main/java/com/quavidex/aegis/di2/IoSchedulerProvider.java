/*
 * Dagger factory for RxJava's io Scheduler. InstanceHolder creates one shared factory lazily, and
 * get() delegates to SchedulerModule and throws on null.
 */
package com.quavidex.aegis.di2;

import io.reactivex.rxjava3.core.Scheduler;

public final class IoSchedulerProvider implements dagger.internal.Factory<Scheduler> {
  public static Scheduler provideIoScheduler() {
    return dagger.internal.Preconditions.checkNotNullFromProvides(SchedulerModule.provideIoScheduler());
  }

  public static IoSchedulerProvider create() {
    return InstanceHolder.instance;
  }

  @Override
  public Scheduler get() {
    return provideIoScheduler();
  }

  private static final class InstanceHolder {
    private static final IoSchedulerProvider instance = new IoSchedulerProvider();
  }
}
