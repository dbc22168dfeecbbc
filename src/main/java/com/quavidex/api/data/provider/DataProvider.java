/*
 * Supplies `Placeholder` objects through a Dagger factory, using one lazily created `DataProvider`
 * whose `get()` delegates to the static `create()`, so each call returns a new object.
 */
package com.quavidex.api.data.provider;

public final class DataProvider implements dagger.internal.Factory<Placeholder> {

    private static final class SingletonHolder {

        private static final DataProvider INSTANCE = new DataProvider();
    }

    public static DataProvider getInstance() {
        return SingletonHolder.INSTANCE;
    }

    @Override
    public Placeholder get() {
        return create();
    }

    public static Placeholder create() {
        return new Placeholder();
    }
}
