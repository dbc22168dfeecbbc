package com.quavidex.aegis.di2;

import e.b.p.b.v;

/**
 * A stateless singleton. Every get() goes back to SchedulerModule, so this provider caches
 * nothing.
 */
public final class IoSchedulerProvider implements d.b.b_2<v> {
  public static v provideIoScheduler() {
    return d.b.d_2.d(SchedulerModule.provideIoScheduler());
  }

  public static IoSchedulerProvider create() {
    return InstanceHolder.instance;
  }

  @Override
  public v get() {
    return provideIoScheduler();
  }

  private static final class InstanceHolder {
    private static final IoSchedulerProvider instance = new IoSchedulerProvider();
  }
}
