package com.quavidex.aegis.ui.common.errordialog;

import com.quavidex.aegis.analytics.EventReporter;
import com.quavidex.aegis.util.ApiErrorMapper;
import com.quavidex.aegis.util.EventBus;

import d.b.b_2;

import f.a.a;

/**
 * Builds a new ApiErrorHandler on every get(), reading each dependency from its provider at that
 * moment; nothing is cached here.
 */
public final class ApiErrorHandlerFactory implements b_2<ApiErrorHandler> {
    private final a<ErrorAlertFactory> dialogFactoryProvider;

    private final a<EventReporter> analyticsProvider;

    private final a<ApiErrorMapper> errorMapperProvider;

    private final a<EventBus> eventBusProvider;

    public ApiErrorHandlerFactory(a<ErrorAlertFactory> dialogFactoryProvider, a<EventReporter> analyticsProvider, a<ApiErrorMapper> errorMapperProvider, a<EventBus> eventBusProvider) {
        this.dialogFactoryProvider = dialogFactoryProvider;
        this.analyticsProvider = analyticsProvider;
        this.errorMapperProvider = errorMapperProvider;
        this.eventBusProvider = eventBusProvider;
    }

    public static ApiErrorHandlerFactory create(a<ErrorAlertFactory> dialogFactoryProvider, a<EventReporter> analyticsProvider, a<ApiErrorMapper> errorMapperProvider, a<EventBus> eventBusProvider) {
        return new ApiErrorHandlerFactory(dialogFactoryProvider, analyticsProvider, errorMapperProvider, eventBusProvider);
    }

    /**
     * Direct construction path that needs no providers, with the same argument order as the
     * constructor.
     */
    public static ApiErrorHandler newInstance(ErrorAlertFactory dialogFactory, EventReporter analytics, ApiErrorMapper errorMapper, EventBus eventBus) {
        return new ApiErrorHandler(dialogFactory, analytics, errorMapper, eventBus);
    }

    @Override
    public ApiErrorHandler get() {
        return newInstance(dialogFactoryProvider.get(), analyticsProvider.get(), errorMapperProvider.get(), eventBusProvider.get());
    }
}
