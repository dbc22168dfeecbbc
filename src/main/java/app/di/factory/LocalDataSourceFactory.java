/*
 * Supplies OfflineInterceptor to Dagger. Each get() call reads a Context from its provider and
 * passes it through the static provide to AppProvidersModule.provideLocalDataSource. Every call
 * therefore creates a new interceptor instance.
 */
package app.di.factory;

import android.content.Context;

import com.quavidex.api.data.interceptor.OfflineInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class LocalDataSourceFactory implements Factory<OfflineInterceptor> {
    private final Provider<Context> contextProvider;
    private final AppProvidersModule module;

    public LocalDataSourceFactory(AppProvidersModule appProvidersModule, Provider<Context> contextProvider) {
        this.module = appProvidersModule;
        this.contextProvider = contextProvider;
    }

    public static LocalDataSourceFactory create(AppProvidersModule appProvidersModule, Provider<Context> contextProvider) {
        return new LocalDataSourceFactory(appProvidersModule, contextProvider);
    }

    public static OfflineInterceptor provide(AppProvidersModule appProvidersModule, Context context) {
        OfflineInterceptor provideLocalDataSource = appProvidersModule.provideLocalDataSource(context);
        // Rejects a null from the module with NullPointerException.
        Preconditions.checkNotNullFromProvides(provideLocalDataSource);
        return provideLocalDataSource;
    }

    @Override
    public OfflineInterceptor get() {
        return provide(this.module, this.contextProvider.get());
    }
}
