/*
 * Builds BlockSourceViewModel instances for dependency injection from seven providers. get() pulls
 * a value from each provider on every call and passes them, in constructor order, to the static
 * newCustomBlockListPresenter, which calls the BlockSourceViewModel constructor. create() only
 * wraps the providers. No instance is cached, so each get() returns a new view model.
 */
package com.quavidex.aegis.ui.customblock;

import com.quavidex.aegis.analytics.EventCallbacks;
import com.quavidex.aegis.manager.AegisPreferences;
import com.quavidex.aegis.manager.CallLogManager;
import com.quavidex.aegis.manager.ContactInfoManager;
import com.quavidex.aegis.ui.common.errordialog.ApiErrorHandler;

import dagger.internal.Factory;

import io.reactivex.rxjava3.core.Scheduler;

import javax.inject.Provider;

/**
 * Field names do not decide what is injected; the types do. blockListManagerProvider supplies a
 * ContactInfoManager and permissionManagerProvider supplies a CallLogManager.
 */
public final class CustomBlockListPresenterFactory implements Factory<BlockSourceViewModel> {
  private final Provider<AegisPreferences> repositoryProvider;

  private final Provider<ContactInfoManager> blockListManagerProvider;

  private final Provider<CallLogManager> permissionManagerProvider;

  /**
   * The two Scheduler providers are told apart only by position: the first feeds the constructor's
   * fourth parameter and the second feeds its fifth.
   */
  private final Provider<Scheduler> firstSchedulerProvider;

  private final Provider<Scheduler> secondSchedulerProvider;

  private final Provider<EventCallbacks> analyticsProvider;

  private final Provider<ApiErrorHandler> errorHandlerProvider;

  /**
   * Only stores the providers; nothing is resolved until get().
   */
  public CustomBlockListPresenterFactory(
      Provider<AegisPreferences> repositoryProvider,
      Provider<ContactInfoManager> blockListManagerProvider,
      Provider<CallLogManager> permissionManagerProvider,
      Provider<Scheduler> firstSchedulerProvider,
      Provider<Scheduler> secondSchedulerProvider,
      Provider<EventCallbacks> analyticsProvider,
      Provider<ApiErrorHandler> errorHandlerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.blockListManagerProvider = blockListManagerProvider;
    this.permissionManagerProvider = permissionManagerProvider;
    this.firstSchedulerProvider = firstSchedulerProvider;
    this.secondSchedulerProvider = secondSchedulerProvider;
    this.analyticsProvider = analyticsProvider;
    this.errorHandlerProvider = errorHandlerProvider;
  }

  public static CustomBlockListPresenterFactory create(
      Provider<AegisPreferences> repositoryProvider,
      Provider<ContactInfoManager> blockListManagerProvider,
      Provider<CallLogManager> permissionManagerProvider,
      Provider<Scheduler> firstSchedulerProvider,
      Provider<Scheduler> secondSchedulerProvider,
      Provider<EventCallbacks> analyticsProvider,
      Provider<ApiErrorHandler> errorHandlerProvider) {
    return new CustomBlockListPresenterFactory(
        repositoryProvider,
        blockListManagerProvider,
        permissionManagerProvider,
        firstSchedulerProvider,
        secondSchedulerProvider,
        analyticsProvider,
        errorHandlerProvider);
  }

  /**
   * Argument order must match the BlockSourceViewModel constructor. Both schedulers share one
   * type, so the compiler would not catch a swap.
   */
  public static BlockSourceViewModel newCustomBlockListPresenter(
      AegisPreferences repository,
      ContactInfoManager blockListManager,
      CallLogManager permissionManager,
      Scheduler firstScheduler,
      Scheduler secondScheduler,
      EventCallbacks analytics,
      ApiErrorHandler errorHandler) {
    return new BlockSourceViewModel(
        repository,
        blockListManager,
        permissionManager,
        firstScheduler,
        secondScheduler,
        analytics,
        errorHandler);
  }

  /**
   * Calls get() on every provider in field order each time, so provider scoping decides whether
   * dependencies are shared between view models.
   */
  @Override
  public BlockSourceViewModel get() {
    return newCustomBlockListPresenter(
        repositoryProvider.get(),
        blockListManagerProvider.get(),
        permissionManagerProvider.get(),
        firstSchedulerProvider.get(),
        secondSchedulerProvider.get(),
        analyticsProvider.get(),
        errorHandlerProvider.get());
  }
}
