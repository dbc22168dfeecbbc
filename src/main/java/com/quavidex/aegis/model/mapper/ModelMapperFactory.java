/*
 * Dagger factory that returns a new ApiLookupItemMapper on every get. The factory itself is a
 * single instance, created lazily through getInstance.
 */
package com.quavidex.aegis.model.mapper;

import dagger.internal.Factory;

public final class ModelMapperFactory implements Factory<ApiLookupItemMapper> {

    private static final class Holder {
        private static final ModelMapperFactory INSTANCE = new ModelMapperFactory();
    }

    public static ModelMapperFactory getInstance() {
        return Holder.INSTANCE;
    }

    public static ApiLookupItemMapper create() {
        return new ApiLookupItemMapper();
    }

    @Override
    public ApiLookupItemMapper get() {
        return create();
    }
}
