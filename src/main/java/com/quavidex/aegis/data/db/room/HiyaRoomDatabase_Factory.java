/*
 * Dagger factory that builds a new HiyaRoomDatabaseProvider from an injected Context provider;
 * create wraps that provider, newInstance builds the provider directly, and get resolves a Context
 * on each call.
 */
package com.quavidex.aegis.data.db.room;

import android.content.Context;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class HiyaRoomDatabase_Factory implements Factory<HiyaRoomDatabaseProvider> {
    private final Provider<Context> contextProvider;

    public HiyaRoomDatabase_Factory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static HiyaRoomDatabase_Factory create(Provider<Context> contextProvider) {
        return new HiyaRoomDatabase_Factory(contextProvider);
    }

    public static HiyaRoomDatabaseProvider newInstance(Context context) {
        return new HiyaRoomDatabaseProvider(context);
    }

    @Override
    public HiyaRoomDatabaseProvider get() {
        // Each get call builds a fresh provider; nothing is cached here.
        return newInstance(this.contextProvider.get());
    }
}
