/*
 * Dagger factory for SpamBlockingMapper that builds a new mapper on each get call. The factory
 * itself is held as a single lazily initialised instance returned by getInstance.
 */
package com.quavidex.aegis.model.mapper;

import dagger.internal.Factory;

public final class SpamBlockingMapperFactory implements Factory<SpamBlockingMapper> {

    private static final class Holder {
        private static final SpamBlockingMapperFactory INSTANCE = new SpamBlockingMapperFactory();
    }

    public static SpamBlockingMapperFactory getInstance() {
        return Holder.INSTANCE;
    }

    public static SpamBlockingMapper create() {
        return new SpamBlockingMapper();
    }

    @Override
    public SpamBlockingMapper get() {
        return create();
    }
}
