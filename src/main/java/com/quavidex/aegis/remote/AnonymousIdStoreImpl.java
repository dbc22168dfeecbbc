/*
 * Backs AnonymousIdStore with AuthTokenDao. The anonymous id is whatever authentication token the
 * dao holds, and clearing the id clears that saved token.
 */
package com.quavidex.aegis.remote;

import com.quavidex.api.data.dao.AuthTokenDao;

public class AnonymousIdStoreImpl implements AnonymousIdStore {
    private final AuthTokenDao dao;

    public AnonymousIdStoreImpl(final AuthTokenDao dao) {
        this.dao = dao;
    }

    @Override
    public String getAnonymousId() {
        return dao.getAuthenticationToken();
    }

    @Override
    public void clearAnonymousId() {
        dao.clearSavedToken();
    }
}
