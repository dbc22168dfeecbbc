package com.quavidex.aegis.util;

import d.b.b_2;

import f.a.a;

public final class ApiErrorMapper_Factory implements b_2<ApiErrorMapper> {
    private final a<ConnectionMonitor> providerProvider;

    public ApiErrorMapper_Factory(a<ConnectionMonitor> providerProvider) {
        this.providerProvider = providerProvider;
    }

    public static ApiErrorMapper_Factory create(a<ConnectionMonitor> providerProvider) {
        return new ApiErrorMapper_Factory(providerProvider);
    }

    public static ApiErrorMapper provide(ConnectionMonitor connectionMonitor) {
        return new ApiErrorMapper(connectionMonitor);
    }

    @Override
    public ApiErrorMapper get() {
        return provide(providerProvider.get());
    }
}
