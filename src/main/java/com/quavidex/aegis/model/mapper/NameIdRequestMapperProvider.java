/*
 * Dagger factory for the name-lookup request mapper: a nested holder lazily creates the one
 * factory instance, and get or createMapper return a new mapper each time.
 */
package com.quavidex.aegis.model.mapper;

public final class NameIdRequestMapperProvider implements dagger.internal.Factory<NameIdRequestMapper> {

    private static final class InstanceHolder {
        private static final NameIdRequestMapperProvider INSTANCE = new NameIdRequestMapperProvider();
    }

    public static NameIdRequestMapperProvider getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public static NameIdRequestMapper createMapper() {
        return new NameIdRequestMapper();
    }

    @Override
    public NameIdRequestMapper get() {
        return createMapper();
    }
}
