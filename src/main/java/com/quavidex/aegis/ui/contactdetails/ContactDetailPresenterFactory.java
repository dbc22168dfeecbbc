/*
 * Builds ReportLogViewModel instances for dependency injection, whatever the class name suggests.
 * It keeps one provider per constructor argument. On each get call it pulls a value from every
 * provider and passes them to newInstance in a fixed order: contact manager, error handler, event
 * callbacks, IO scheduler, main scheduler. The static create method wraps providers without
 * resolving them, and newInstance builds the view model directly from values that are already
 * available.
 */
package com.quavidex.aegis.ui.contactdetails;

import com.quavidex.aegis.analytics.EventCallbacks;
import com.quavidex.aegis.manager.ContactInfoManager;
import com.quavidex.aegis.ui.common.errordialog.ApiErrorHandler;

import dagger.internal.Factory;

import io.reactivex.rxjava3.core.Scheduler;

import javax.inject.Provider;

public final class ContactDetailPresenterFactory implements Factory<ReportLogViewModel> {
  private final Provider<ContactInfoManager> contactInfoManagerProvider;

  private final Provider<ApiErrorHandler> apiErrorHandlerProvider;

  private final Provider<EventCallbacks> eventCallbacksProvider;

  /**
   * Two providers share the Scheduler type, so their order in the constructor and in newInstance
   * decides which one becomes the IO scheduler and which the main one.
   */
  private final Provider<Scheduler> ioSchedulerProvider;

  private final Provider<Scheduler> mainSchedulerProvider;

  public ContactDetailPresenterFactory(Provider<ContactInfoManager> contactInfoManagerProvider,
      Provider<ApiErrorHandler> apiErrorHandlerProvider,
      Provider<EventCallbacks> eventCallbacksProvider,
      Provider<Scheduler> ioSchedulerProvider,
      Provider<Scheduler> mainSchedulerProvider) {
    this.contactInfoManagerProvider = contactInfoManagerProvider;
    this.apiErrorHandlerProvider = apiErrorHandlerProvider;
    this.eventCallbacksProvider = eventCallbacksProvider;
    this.ioSchedulerProvider = ioSchedulerProvider;
    this.mainSchedulerProvider = mainSchedulerProvider;
  }

  @Override
  public ReportLogViewModel get() {
    // Every call resolves each provider again, so whether instances are shared depends on how
    // those providers are scoped.
    return newInstance(contactInfoManagerProvider.get(), apiErrorHandlerProvider.get(), eventCallbacksProvider.get(), ioSchedulerProvider.get(), mainSchedulerProvider.get());
  }

  public static ContactDetailPresenterFactory create(
      Provider<ContactInfoManager> contactInfoManagerProvider,
      Provider<ApiErrorHandler> apiErrorHandlerProvider,
      Provider<EventCallbacks> eventCallbacksProvider,
      Provider<Scheduler> ioSchedulerProvider,
      Provider<Scheduler> mainSchedulerProvider) {
    return new ContactDetailPresenterFactory(contactInfoManagerProvider, apiErrorHandlerProvider, eventCallbacksProvider, ioSchedulerProvider, mainSchedulerProvider);
  }

  public static ReportLogViewModel newInstance(ContactInfoManager contactInfoManager,
      ApiErrorHandler apiErrorHandler,
      EventCallbacks eventCallbacks,
      Scheduler ioScheduler,
      Scheduler mainScheduler) {
    return new ReportLogViewModel(contactInfoManager, apiErrorHandler, eventCallbacks, ioScheduler, mainScheduler);
  }
}
