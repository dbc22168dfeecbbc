package com.quavidex.aegis.remote;

import com.quavidex.api.data.dao.AuthTokenDao;

import d.b.b_2;

import f.a.a;

/**
 * Builds a new AnonymousIdStoreImpl on each get(), reading the AuthTokenDao from the provider
 * every time.
 */
public final class AnonymousIdStoreFactory implements b_2<AnonymousIdStoreImpl> {
    private final a<AuthTokenDao> daoProvider;

    public AnonymousIdStoreFactory(a<AuthTokenDao> daoProvider) {
        this.daoProvider = daoProvider;
    }

    public static AnonymousIdStoreFactory create(a<AuthTokenDao> daoProvider) {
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
