package com.quavidex.aegis.ui.customblock;

import com.quavidex.aegis.analytics.EventCallbacks;
import com.quavidex.aegis.manager.AegisPreferences;
import com.quavidex.aegis.manager.CallLogManager;
import com.quavidex.aegis.manager.ContactInfoManager;
import com.quavidex.aegis.ui.common.errordialog.ApiErrorHandler;

import d.b.b_2;

import e.b.p.b.v;

import f.a.a;

/**
 * Builds a BlockSourceViewModel from seven held dependencies. The two scheduler slots both have
 * type v, so only their position tells them apart.
 */
public final class CustomBlockListPresenterFactory implements b_2<BlockSourceViewModel> {
  private final a<AegisPreferences> repositoryProvider;

  private final a<ContactInfoManager> blockListManagerProvider;

  private final a<CallLogManager> permissionManagerProvider;

  private final a<v> firstSchedulerProvider;

  private final a<v> secondSchedulerProvider;

  private final a<EventCallbacks> analyticsProvider;

  private final a<ApiErrorHandler> errorHandlerProvider;

  /**
   * Stores each holder without calling get() on it, so nothing is resolved until get() below runs.
   */
  public CustomBlockListPresenterFactory(
      a<AegisPreferences> repositoryProvider,
      a<ContactInfoManager> blockListManagerProvider,
      a<CallLogManager> permissionManagerProvider,
      a<v> firstSchedulerProvider,
      a<v> secondSchedulerProvider,
      a<EventCallbacks> analyticsProvider,
      a<ApiErrorHandler> errorHandlerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.blockListManagerProvider = blockListManagerProvider;
    this.permissionManagerProvider = permissionManagerProvider;
    this.firstSchedulerProvider = firstSchedulerProvider;
    this.secondSchedulerProvider = secondSchedulerProvider;
    this.analyticsProvider = analyticsProvider;
    this.errorHandlerProvider = errorHandlerProvider;
  }

  public static CustomBlockListPresenterFactory create(
      a<AegisPreferences> repositoryProvider,
      a<ContactInfoManager> blockListManagerProvider,
      a<CallLogManager> permissionManagerProvider,
      a<v> firstSchedulerProvider,
      a<v> secondSchedulerProvider,
      a<EventCallbacks> analyticsProvider,
      a<ApiErrorHandler> errorHandlerProvider) {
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
   * The argument order must match the BlockSourceViewModel constructor exactly. firstScheduler and
   * secondScheduler share a type, so swapping them still compiles.
   */
  public static BlockSourceViewModel newCustomBlockListPresenter(
      AegisPreferences repository,
      ContactInfoManager blockListManager,
      CallLogManager permissionManager,
      v firstScheduler,
      v secondScheduler,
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
   * Calls get() on every holder each time, in constructor order, and passes the results straight
   * through. No built instance is kept here.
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
