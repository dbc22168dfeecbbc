/*
 * Dagger factory that builds ApiErrorHandler from four providers. get() reads each provider once
 * per call and passes the values to the constructor in its parameter order, returning a new
 * handler every time. newInstance builds a handler from dependencies that have already been
 * resolved, and create is a static route to the constructor.
 */
package com.quavidex.aegis.ui.common.errordialog;

import com.quavidex.aegis.analytics.EventReporter;
import com.quavidex.aegis.util.ApiErrorMapper;
import com.quavidex.aegis.util.EventBus;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ApiErrorHandlerFactory implements Factory<ApiErrorHandler> {
    private final Provider<ErrorAlertFactory> dialogFactoryProvider;

    private final Provider<EventReporter> analyticsProvider;

    private final Provider<ApiErrorMapper> errorMapperProvider;

    private final Provider<EventBus> eventBusProvider;

    public ApiErrorHandlerFactory(Provider<ErrorAlertFactory> dialogFactoryProvider, Provider<EventReporter> analyticsProvider, Provider<ApiErrorMapper> errorMapperProvider, Provider<EventBus> eventBusProvider) {
        this.dialogFactoryProvider = dialogFactoryProvider;
        this.analyticsProvider = analyticsProvider;
        this.errorMapperProvider = errorMapperProvider;
        this.eventBusProvider = eventBusProvider;
    }

    /**
     * Only stores the providers; none of them is read until get() runs.
     */
    public static ApiErrorHandlerFactory create(Provider<ErrorAlertFactory> dialogFactoryProvider, Provider<EventReporter> analyticsProvider, Provider<ApiErrorMapper> errorMapperProvider, Provider<EventBus> eventBusProvider) {
        return new ApiErrorHandlerFactory(dialogFactoryProvider, analyticsProvider, errorMapperProvider, eventBusProvider);
    }

    public static ApiErrorHandler newInstance(ErrorAlertFactory dialogFactory, EventReporter analytics, ApiErrorMapper errorMapper, EventBus eventBus) {
        return new ApiErrorHandler(dialogFactory, analytics, errorMapper, eventBus);
    }

    /**
     * A provider that returns null passes that null straight into the handler, because nothing
     * here checks the values.
     */
    @Override
    public ApiErrorHandler get() {
        return newInstance(dialogFactoryProvider.get(), analyticsProvider.get(), errorMapperProvider.get(), eventBusProvider.get());
    }
}
