/*
 * Dagger factory for the call-log entity mapper: the factory itself is a lazily created singleton
 * held by a nested class, while get and createMapper return a fresh mapper on every call.
 */
package com.quavidex.aegis.model.mapper;

public final class CallLogEntityMapperProvider implements dagger.internal.Factory<CallLogEntityMapper> {

    private static final class InstanceHolder {
        private static final CallLogEntityMapperProvider INSTANCE = new CallLogEntityMapperProvider();
    }

    public static CallLogEntityMapperProvider getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public static CallLogEntityMapper createMapper() {
        return new CallLogEntityMapper();
    }

    @Override
    public CallLogEntityMapper get() {
        return createMapper();
    }
}
