package com.quavidex.aegis.di2;

import e.b.p.b.v;

/**
 * Stateless. The instance from create() only forwards get() to provideSingleScheduler, which
 * caches nothing.
 */
public final class SingleSchedulerProvider implements d.b.b_2<v> {
  public static SingleSchedulerProvider create() {
    return SingleSchedulerProvider.InstanceHolder.instance;
  }

  public static v provideSingleScheduler() {
    return d.b.d_2.d(SchedulerModule.provideSingleScheduler());
  }

  @Override
  public v get() {
    return provideSingleScheduler();
  }

  private static final class InstanceHolder {
    private static final SingleSchedulerProvider instance = new SingleSchedulerProvider();
  }
}
