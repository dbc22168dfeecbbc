/*
 * Supplies a new ProvisioningState2 from its no-argument constructor on each get() call. The
 * factory is stateless, so getInstance returns one shared instance held in a nested class.
 */
package com.quavidex.aegis.provisioning;

import dagger.internal.Factory;

public final class SessionStoreFactory implements Factory<ProvisioningState2> {
    public static SessionStoreFactory getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public static ProvisioningState2 newInstance() {
        return new ProvisioningState2();
    }

    @Override
    public ProvisioningState2 get() {
        return newInstance();
    }

    private static final class SingletonHolder {
        private static final SessionStoreFactory INSTANCE = new SessionStoreFactory();
    }
}
