/*
 * Builds TrialManagerImpl instances for Dagger from providers of a trial remote, preferences and a
 * Context; get pulls one value from each provider on every call and passes them to newInstance.
 */
package com.quavidex.aegis.manager;

import android.content.Context;

import com.quavidex.aegis.remote.TrialRemote;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StorageFactory implements Factory<TrialManagerImpl>  {
    private final Provider<TrialRemote> storageProvider;
    private final Provider<AegisPreferences> configProvider;
    private final Provider<Context> contextProvider;

    public StorageFactory(Provider<TrialRemote> provider, Provider<AegisPreferences> provider2, Provider<Context> provider3) {
        this.storageProvider = provider;
        this.configProvider = provider2;
        this.contextProvider = provider3;
    }

    public static StorageFactory create(Provider<TrialRemote> provider, Provider<AegisPreferences> provider2, Provider<Context> provider3) {
        return new StorageFactory(provider, provider2, provider3);
    }

    /**
     * Arguments follow the TrialManagerImpl constructor order: remote, preferences, context.
     */
    public static TrialManagerImpl newInstance(TrialRemote trialRemote, AegisPreferences config, Context context) {
        return new TrialManagerImpl(trialRemote, config, context);
    }

    @Override
    public TrialManagerImpl get() {
        // A fresh pull per call means instance sharing depends on how the providers are scoped.
        return newInstance(this.storageProvider.get(), this.configProvider.get(), this.contextProvider.get());
    }
}
