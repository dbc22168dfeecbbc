/*
 * Maps scheduler roles to RxJava's shared io and computation schedulers and to the Android
 * main-thread scheduler.
 */
package com.quavidex.aegis.di2;

import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.schedulers.Schedulers;

public abstract class SchedulerModule {
  static Scheduler provideIoScheduler() {
    return Schedulers.io();
  }

  static Scheduler provideComputationScheduler() {
    return Schedulers.computation();
  }

  /**
   * Returns the main-thread scheduler, so work scheduled on it runs on the UI thread.
   */
  static Scheduler provideSingleScheduler() {
    return io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread();
  }
}
