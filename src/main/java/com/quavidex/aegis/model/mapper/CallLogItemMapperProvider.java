/*
 * Dagger factory for the call-log item mapper; its single factory instance is created lazily by a
 * nested holder class, and each get or createMapper call builds a new mapper.
 */
package com.quavidex.aegis.model.mapper;

public final class CallLogItemMapperProvider implements dagger.internal.Factory<CallLogItemMapper> {

    private static final class InstanceHolder {
        private static final CallLogItemMapperProvider INSTANCE = new CallLogItemMapperProvider();
    }

    public static CallLogItemMapperProvider getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public static CallLogItemMapper createMapper() {
        return new CallLogItemMapper();
    }

    @Override
    public CallLogItemMapper get() {
        return createMapper();
    }
}
