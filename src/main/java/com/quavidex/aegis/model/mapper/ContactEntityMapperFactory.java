/*
 * Dagger factory for ContactEntityMapper. It has no dependencies, so get simply builds a new
 * mapper on each call, and the factory is one lazily created instance reached through getInstance.
 */
package com.quavidex.aegis.model.mapper;

import dagger.internal.Factory;

public final class ContactEntityMapperFactory implements Factory<ContactEntityMapper> {

    private static final class Holder {
        private static final ContactEntityMapperFactory INSTANCE = new ContactEntityMapperFactory();
    }

    public static ContactEntityMapperFactory getInstance() {
        return Holder.INSTANCE;
    }

    public static ContactEntityMapper create() {
        return new ContactEntityMapper();
    }

    @Override
    public ContactEntityMapper get() {
        return create();
    }
}
