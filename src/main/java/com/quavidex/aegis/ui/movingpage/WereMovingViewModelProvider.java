/*
 * Dagger factory that builds a WereMovingViewModel, pulling the analytics dependency from its
 * Provider each time get() is called, so every call yields a new view model.
 */
package com.quavidex.aegis.ui.movingpage;

import com.quavidex.aegis.analytics.EventCallbacks;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WereMovingViewModelProvider implements Factory<WereMovingViewModel> {
  private final Provider<EventCallbacks> analyticsProvider;

  public WereMovingViewModelProvider(Provider<EventCallbacks> analyticsProvider) {
    this.analyticsProvider = analyticsProvider;
  }

  public static WereMovingViewModelProvider create(Provider<EventCallbacks> analyticsProvider) {
    return new WereMovingViewModelProvider(analyticsProvider);
  }

  public static WereMovingViewModel newInstance(EventCallbacks analytics) {
    return new WereMovingViewModel(analytics);
  }

  @Override
  public WereMovingViewModel get() {
    // The provider is resolved on each get(), not once in the constructor.
    return newInstance(analyticsProvider.get());
  }
}
