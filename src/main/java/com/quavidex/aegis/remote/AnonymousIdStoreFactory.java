/*
 * Dagger factory for AnonymousIdStoreImpl. create only wraps an AuthTokenDao provider. Each get
 * call pulls a dao from that provider and returns a new store through newInstance, which callers
 * holding a dao can also use directly.
 */
package com.quavidex.aegis.remote;

import com.quavidex.api.data.dao.AuthTokenDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AnonymousIdStoreFactory implements Factory<AnonymousIdStoreImpl> {
    private final Provider<AuthTokenDao> daoProvider;

    public AnonymousIdStoreFactory(Provider<AuthTokenDao> daoProvider) {
        this.daoProvider = daoProvider;
    }

    public static AnonymousIdStoreFactory create(Provider<AuthTokenDao> daoProvider) {
        return new AnonymousIdStoreFactory(daoProvider);
    }

    public static AnonymousIdStoreImpl newInstance(AuthTokenDao dao) {
        return new AnonymousIdStoreImpl(dao);
    }

    @Override
    public AnonymousIdStoreImpl get() {
        return newInstance(daoProvider.get());
    }
}
