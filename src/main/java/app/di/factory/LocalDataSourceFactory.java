package app.di.factory;

import android.content.Context;

import com.quavidex.api.data.interceptor.OfflineInterceptor;

import d.b.b_2;
import d.b.d_2;
import f.a.a;

/**
 * Supplies a new OfflineInterceptor from provideLocalDataSource on each get(), built with a
 * freshly fetched Context.
 */
public final class LocalDataSourceFactory implements b_2<OfflineInterceptor> {
    private final a<Context> contextProvider;
    private final AppProvidersModule module;

    public LocalDataSourceFactory(AppProvidersModule appProvidersModule, a<Context> contextProvider) {
        this.module = appProvidersModule;
        this.contextProvider = contextProvider;
    }

    public static LocalDataSourceFactory create(AppProvidersModule appProvidersModule, a<Context> contextProvider) {
        return new LocalDataSourceFactory(appProvidersModule, contextProvider);
    }

    public static OfflineInterceptor provide(AppProvidersModule appProvidersModule, Context context) {
        OfflineInterceptor provideLocalDataSource = appProvidersModule.provideLocalDataSource(context);
        d_2.d(provideLocalDataSource);
        return provideLocalDataSource;
    }

    @Override
    public OfflineInterceptor get() {
        return provide(this.module, this.contextProvider.get());
    }
}
