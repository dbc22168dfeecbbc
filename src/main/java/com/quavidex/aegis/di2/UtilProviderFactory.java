/*
 * Dagger factory for the AnnotationAdapterFactory that pairs annotation classes with converters:
 * get pulls a Gson and a Moshi converter factory from their providers, and
 * ApiModule.provideUtilConfig registers Gson for ServiceMarker and Moshi for RetryMarker.
 */
package com.quavidex.aegis.di2;

import com.quavidex.aegis.util.AnnotationAdapterFactory;

import javax.inject.Provider;

public final class UtilProviderFactory implements dagger.internal.Factory<AnnotationAdapterFactory> {
    private final Provider<retrofit2.converter.gson.GsonConverterFactory> gsonFactoryProvider;
    private final Provider<retrofit2.converter.moshi.MoshiConverterFactory> moshiFactoryProvider;

    public UtilProviderFactory(Provider<retrofit2.converter.gson.GsonConverterFactory> gsonFactoryProvider, Provider<retrofit2.converter.moshi.MoshiConverterFactory> moshiFactoryProvider) {
        this.gsonFactoryProvider = gsonFactoryProvider;
        this.moshiFactoryProvider = moshiFactoryProvider;
    }

    public static UtilProviderFactory create(Provider<retrofit2.converter.gson.GsonConverterFactory> gsonFactoryProvider, Provider<retrofit2.converter.moshi.MoshiConverterFactory> moshiFactoryProvider) {
        return new UtilProviderFactory(gsonFactoryProvider, moshiFactoryProvider);
    }

    public static AnnotationAdapterFactory provideUtil(retrofit2.converter.gson.GsonConverterFactory gson, retrofit2.converter.moshi.MoshiConverterFactory moshi) {
        // Both converter factories are fetched on each get, and the pairing is fixed here:
        // swapping the two arguments would register Moshi for ServiceMarker and Gson for
        // RetryMarker.
        AnnotationAdapterFactory factory = ApiModule.provideUtilConfig(gson, moshi);
        dagger.internal.Preconditions.checkNotNullFromProvides(factory);
        return factory;
    }


    @Override
    public AnnotationAdapterFactory get() {
        return provideUtil(gsonFactoryProvider.get(), moshiFactoryProvider.get());
    }
}
