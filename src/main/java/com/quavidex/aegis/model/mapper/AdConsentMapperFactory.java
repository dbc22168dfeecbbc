/*
 * Dagger factory that returns a fresh AdConsentMapper on every get call. The factory itself is a
 * single instance, created lazily the first time getInstance loads the nested holder class.
 */
package com.quavidex.aegis.model.mapper;

import dagger.internal.Factory;

public final class AdConsentMapperFactory implements Factory<AdConsentMapper> {

    private static final class Holder {
        private static final AdConsentMapperFactory INSTANCE = new AdConsentMapperFactory();
    }

    public static AdConsentMapperFactory getInstance() {
        return Holder.INSTANCE;
    }

    public static AdConsentMapper create() {
        return new AdConsentMapper();
    }

    @Override
    public AdConsentMapper get() {
        return create();
    }
}
