/*
 * Dagger factory that returns a fresh ServicePlansMapper from every get call. The factory is a
 * lazily created singleton exposed through getInstance via the nested holder class.
 */
package com.quavidex.aegis.model.mapper;

import dagger.internal.Factory;

public final class ServicePlansMapperFactory implements Factory<ServicePlansMapper> {

    private static final class Holder {
        private static final ServicePlansMapperFactory INSTANCE = new ServicePlansMapperFactory();
    }

    public static ServicePlansMapperFactory getInstance() {
        return Holder.INSTANCE;
    }

    public static ServicePlansMapper create() {
        return new ServicePlansMapper();
    }

    @Override
    public ServicePlansMapper get() {
        return create();
    }
}
