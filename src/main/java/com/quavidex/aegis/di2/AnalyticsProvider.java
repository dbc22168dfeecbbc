/*
 * Dagger factory that supplies a ChuckerInterceptor: get pulls a Context from the injected
 * provider and passes it to ApiModule.provideAnalytics, which constructs a new interceptor around
 * that context, so every get call yields a separate instance.
 */
package com.quavidex.aegis.di2;

import android.content.Context;

import com.chuckerteam.chucker.api.ChuckerInterceptor;

public final class AnalyticsProvider implements dagger.internal.Factory<ChuckerInterceptor> {
    private final javax.inject.Provider<Context> contextProvider;

    public AnalyticsProvider(javax.inject.Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static ChuckerInterceptor provideAnalytics(Context context) {
        ChuckerInterceptor interceptor = ApiModule.provideAnalytics(context);
        // Throws NullPointerException if the module method returned null, so callers never receive
        // a null interceptor.
        dagger.internal.Preconditions.checkNotNullFromProvides(interceptor);
        return interceptor;
    }

    public static AnalyticsProvider create(javax.inject.Provider<Context> contextProvider) {
        return new AnalyticsProvider(contextProvider);
    }

    @Override
    public ChuckerInterceptor get() {
        return provideAnalytics(contextProvider.get());
    }
}
