/*
 * Supplies a new RetryCounter on each get() or newInstance call. The factory holds no state, so
 * getInstance hands out one shared factory instance.
 */
package com.quavidex.aegis.provisioning;

import dagger.internal.Factory;

public final class ConfigStoreFactory implements Factory<RetryCounter> {
    public static ConfigStoreFactory getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public static RetryCounter newInstance() {
        return new RetryCounter();
    }

    @Override
    public RetryCounter get() {
        return newInstance();
    }

    private static final class SingletonHolder {
        private static final ConfigStoreFactory INSTANCE = new ConfigStoreFactory();
    }
}
