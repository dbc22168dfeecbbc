/*
 * Dagger factory that creates a new HiddenContactItemMapper for each get call. The factory object
 * is a singleton, initialised lazily through the nested Holder class on its first getInstance
 * call.
 */
package com.quavidex.aegis.model.mapper;

import dagger.internal.Factory;

public final class HiddenContactItemMapperFactory implements Factory<HiddenContactItemMapper> {

    private static final class Holder {
        private static final HiddenContactItemMapperFactory INSTANCE = new HiddenContactItemMapperFactory();
    }

    public static HiddenContactItemMapperFactory getInstance() {
        return Holder.INSTANCE;
    }

    public static HiddenContactItemMapper create() {
        return new HiddenContactItemMapper();
    }

    @Override
    public HiddenContactItemMapper get() {
        return create();
    }
}
