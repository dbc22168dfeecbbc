/*
 * Dagger factory that builds an AppRetirementViewModel. On each get() it resolves the analytics
 * dependency from its Provider, so every call yields a new view model.
 */
package com.quavidex.aegis.ui.retirement;

import com.quavidex.aegis.analytics.EventCallbacks;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppRetirementViewModelProvider implements Factory<AppRetirementViewModel> {
  private final Provider<EventCallbacks> analyticsProvider;

  public AppRetirementViewModelProvider(Provider<EventCallbacks> analyticsProvider) {
    this.analyticsProvider = analyticsProvider;
  }

  public static AppRetirementViewModelProvider create(Provider<EventCallbacks> analyticsProvider) {
    return new AppRetirementViewModelProvider(analyticsProvider);
  }

  public static AppRetirementViewModel newInstance(EventCallbacks analytics) {
    return new AppRetirementViewModel(analytics);
  }

  @Override
  public AppRetirementViewModel get() {
    // The provider is resolved per call, not cached.
    return newInstance(analyticsProvider.get());
  }
}
