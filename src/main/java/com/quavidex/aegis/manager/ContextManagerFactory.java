/*
 * Dagger factory that builds a new HiddenContactManager from the provided Context on every get()
 * call. newInstance does the same for a Context already at hand.
 */
package com.quavidex.aegis.manager;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContextManagerFactory implements Factory<HiddenContactManager> {
    private final Provider<Context> contextProvider;

    public ContextManagerFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static ContextManagerFactory create(Provider<Context> contextProvider) {
        return new ContextManagerFactory(contextProvider);
    }

    @Override
    public HiddenContactManager get() {
        return newInstance(contextProvider.get());
    }

    public static HiddenContactManager newInstance(Context context) {
        return new HiddenContactManager(context);
    }
}
