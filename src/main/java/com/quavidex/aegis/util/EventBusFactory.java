/*
 * Builds EventBus instances for dependency injection; the factory itself is a lazily created
 * singleton, but each get or newEventBus call returns a fresh, independent EventBus.
 */
package com.quavidex.aegis.util;

import dagger.internal.Factory;

/**
 * Factory for {@link EventBus}
 */
public final class EventBusFactory implements Factory<EventBus> {

    public static EventBusFactory getInstance() {
        return Holder.INSTANCE;
    }

    public static EventBus newEventBus() {
        return new EventBus();
    }

    @Override
    public EventBus get() {
        return newEventBus();
    }

    private static final class Holder {
        private static final EventBusFactory INSTANCE = new EventBusFactory();
    }
}
