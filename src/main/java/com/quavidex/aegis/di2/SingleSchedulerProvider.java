/*
 * Dagger factory whose Scheduler comes from SchedulerModule.provideSingleScheduler, which returns
 * Android's main-thread scheduler. create() returns one shared instance, and get() rejects null
 * with NullPointerException.
 */
package com.quavidex.aegis.di2;

import io.reactivex.rxjava3.core.Scheduler;

public final class SingleSchedulerProvider implements dagger.internal.Factory<Scheduler> {
  public static SingleSchedulerProvider create() {
    return SingleSchedulerProvider.InstanceHolder.instance;
  }

  public static Scheduler provideSingleScheduler() {
    return dagger.internal.Preconditions.checkNotNullFromProvides(SchedulerModule.provideSingleScheduler());
  }

  @Override
  public Scheduler get() {
    return provideSingleScheduler();
  }

  private static final class InstanceHolder {
    private static final SingleSchedulerProvider instance = new SingleSchedulerProvider();
  }
}
