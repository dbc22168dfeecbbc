package com.quavidex.aegis.di2;

import e.b.p.b.v;
import e.b.p.j.a;

/**
 * Holds no state. Each method returns whatever its scheduler call yields, and nothing is cached.
 */
public abstract class SchedulerModule {
  static v provideIoScheduler() {
    return a.a();
  }

  static v provideComputationScheduler() {
    return a.d();
  }

  static v provideSingleScheduler() {
    return e.b.p.a.b.b_2.b();
  }
}
