/*
 * Dagger factory for ContactInfoItemMapper, which needs a HiddenContactManager. It keeps a
 * provider for the manager, asks it for one on each get, and passes that manager to the mapper's
 * constructor.
 */
package com.quavidex.aegis.model.mapper;

import com.quavidex.aegis.manager.HiddenContactManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ManagerBoundProvider implements Factory<ContactInfoItemMapper> {
    private final Provider<HiddenContactManager> provider;

    public ManagerBoundProvider(Provider<HiddenContactManager> hiddenContactManagerProvider) {
        this.provider = hiddenContactManagerProvider;
    }

    public static ManagerBoundProvider create(Provider<HiddenContactManager> hiddenContactManagerProvider) {
        return new ManagerBoundProvider(hiddenContactManagerProvider);
    }

    public static ContactInfoItemMapper newInstance(HiddenContactManager hiddenContactManager) {
        return new ContactInfoItemMapper(hiddenContactManager);
    }

    @Override
    public ContactInfoItemMapper get() {
        // Each call builds a new mapper; whether the manager is shared depends on the scope of the
        // injected provider.
        return newInstance(this.provider.get());
    }
}
