/*
 * Builds ContactDetailViewModel instances from twelve providers, one per constructor argument, as
 * a Dagger Factory. The constructor and the static create method only store the providers. get
 * pulls one value from each provider in argument order and passes them to newViewModel, which
 * calls the view model constructor directly. Whether two get calls share a dependency depends on
 * each provider's own scoping, not on this class.
 */
package com.quavidex.aegis.ui.contactdetails;

import android.content.Context;

import com.quavidex.aegis.analytics.EventCallbacks;
import com.quavidex.aegis.preferences.AppSettings;
import com.quavidex.aegis.manager.AegisPreferences;
import com.quavidex.aegis.manager.BlockedNumberManager;
import com.quavidex.aegis.manager.ContactInfoManager;
import com.quavidex.aegis.manager.PhoneBlockManager;
import com.quavidex.aegis.manager.ReadWriteContactsPermissionManager;
import com.quavidex.aegis.ui.common.errordialog.ApiErrorHandler;
import com.quavidex.aegis.util.EventBus;

import dagger.internal.Factory;

import io.reactivex.rxjava3.core.Scheduler;

import javax.inject.Provider;

public final class ContactDetailViewModelFactory implements Factory<ContactDetailViewModel> {
    /**
     * Provider fields follow the view model's constructor order: context first, then the managers,
     * error handler, event bus, permission manager, settings and analytics, and the two schedulers
     * last.
     */
    private final Provider<Context> contextProvider;

    private final Provider<ContactInfoManager> contactInfoManagerProvider;

    private final Provider<BlockedNumberManager> blockedNumberManagerProvider;

    private final Provider<AegisPreferences> aegisPreferencesProvider;

    private final Provider<PhoneBlockManager> phoneBlockManagerProvider;

    private final Provider<ApiErrorHandler> apiErrorHandlerProvider;

    private final Provider<EventBus> eventBusProvider;

    private final Provider<ReadWriteContactsPermissionManager> permissionManagerProvider;

    private final Provider<AppSettings> repositoryProvider;

    private final Provider<EventCallbacks> analyticsProvider;

    /**
     * The two Scheduler providers have the same type, so only their position tells them apart.
     * Swapping them at construction would still compile but would hand each scheduler to the other
     * parameter.
     */
    private final Provider<Scheduler> schedulerProvider;

    private final Provider<Scheduler> mainSchedulerProvider;

    public ContactDetailViewModelFactory(Provider<Context> contextProvider, Provider<ContactInfoManager> contactInfoManagerProvider, Provider<BlockedNumberManager> blockedNumberManagerProvider, Provider<AegisPreferences> aegisPreferencesProvider, Provider<PhoneBlockManager> phoneBlockManagerProvider, Provider<ApiErrorHandler> apiErrorHandlerProvider, Provider<EventBus> eventBusProvider, Provider<ReadWriteContactsPermissionManager> permissionManagerProvider, Provider<AppSettings> repositoryProvider, Provider<EventCallbacks> analyticsProvider, Provider<Scheduler> schedulerProvider, Provider<Scheduler> mainSchedulerProvider) {
        this.contextProvider = contextProvider;
        this.contactInfoManagerProvider = contactInfoManagerProvider;
        this.blockedNumberManagerProvider = blockedNumberManagerProvider;
        this.aegisPreferencesProvider = aegisPreferencesProvider;
        this.phoneBlockManagerProvider = phoneBlockManagerProvider;
        this.apiErrorHandlerProvider = apiErrorHandlerProvider;
        this.eventBusProvider = eventBusProvider;
        this.permissionManagerProvider = permissionManagerProvider;
        this.repositoryProvider = repositoryProvider;
        this.analyticsProvider = analyticsProvider;
        this.schedulerProvider = schedulerProvider;
        this.mainSchedulerProvider = mainSchedulerProvider;
    }

    /**
     * Static form of the constructor, with the same parameter order.
     */
    public static ContactDetailViewModelFactory create(Provider<Context> contextProvider, Provider<ContactInfoManager> contactInfoManagerProvider, Provider<BlockedNumberManager> blockedNumberManagerProvider, Provider<AegisPreferences> aegisPreferencesProvider, Provider<PhoneBlockManager> phoneBlockManagerProvider, Provider<ApiErrorHandler> apiErrorHandlerProvider, Provider<EventBus> eventBusProvider, Provider<ReadWriteContactsPermissionManager> permissionManagerProvider, Provider<AppSettings> repositoryProvider, Provider<EventCallbacks> analyticsProvider, Provider<Scheduler> schedulerProvider, Provider<Scheduler> mainSchedulerProvider) {
        return new ContactDetailViewModelFactory(contextProvider, contactInfoManagerProvider, blockedNumberManagerProvider, aegisPreferencesProvider, phoneBlockManagerProvider, apiErrorHandlerProvider, eventBusProvider, permissionManagerProvider, repositoryProvider, analyticsProvider, schedulerProvider, mainSchedulerProvider);
    }

    /**
     * Builds a view model from already resolved values, without going through any provider.
     */
    public static ContactDetailViewModel newViewModel(Context context, ContactInfoManager contactInfoManager, BlockedNumberManager blockedNumberManager, AegisPreferences aegisPreferences, PhoneBlockManager phoneBlockManager, ApiErrorHandler apiErrorHandler, EventBus eventBus, ReadWriteContactsPermissionManager permissionManager, AppSettings repository, EventCallbacks analytics, Scheduler scheduler, Scheduler mainScheduler) {
        return new ContactDetailViewModel(context, contactInfoManager, blockedNumberManager, aegisPreferences, phoneBlockManager, apiErrorHandler, eventBus, permissionManager, repository, analytics, scheduler, mainScheduler);
    }

    @Override
    public ContactDetailViewModel get() {
        // Each call invokes every provider once, so a provider without its own scoping supplies a
        // new dependency to every view model built here.
        return newViewModel(this.contextProvider.get(), this.contactInfoManagerProvider.get(), this.blockedNumberManagerProvider.get(), this.aegisPreferencesProvider.get(), this.phoneBlockManagerProvider.get(), this.apiErrorHandlerProvider.get(), this.eventBusProvider.get(), this.permissionManagerProvider.get(), this.repositoryProvider.get(), this.analyticsProvider.get(), this.schedulerProvider.get(), this.mainSchedulerProvider.get());
    }
}
