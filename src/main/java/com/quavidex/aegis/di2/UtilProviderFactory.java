package com.quavidex.aegis.di2;

import com.quavidex.aegis.util.AnnotationAdapterFactory;

import f.a.a;

/**
 * Combines the Gson and Moshi converter factories into one AnnotationAdapterFactory.
 */
public final class UtilProviderFactory implements d.b.b_2<AnnotationAdapterFactory> {
    private final a<retrofit2.y.a.a> gsonFactoryProvider;
    private final a<retrofit2.y.b.a> moshiFactoryProvider;

    public UtilProviderFactory(a<retrofit2.y.a.a> gsonFactoryProvider, a<retrofit2.y.b.a> moshiFactoryProvider) {
        this.gsonFactoryProvider = gsonFactoryProvider;
        this.moshiFactoryProvider = moshiFactoryProvider;
    }

    public static UtilProviderFactory create(a<retrofit2.y.a.a> gsonFactoryProvider, a<retrofit2.y.b.a> moshiFactoryProvider) {
        return new UtilProviderFactory(gsonFactoryProvider, moshiFactoryProvider);
    }

    /**
     * The parameter order is Gson first, then Moshi, matching ApiModule.provideUtilConfig.
     * Swapping them would bind each marker to the wrong converter.
     */
    public static AnnotationAdapterFactory provideUtil(retrofit2.y.a.a gson, retrofit2.y.b.a moshi) {
        AnnotationAdapterFactory factory = ApiModule.provideUtilConfig(gson, moshi);
        d.b.d_2.d(factory);
        return factory;
    }


    @Override
    public AnnotationAdapterFactory get() {
        // Builds a new AnnotationAdapterFactory on every get().
        return provideUtil(gsonFactoryProvider.get(), moshiFactoryProvider.get());
    }
}
