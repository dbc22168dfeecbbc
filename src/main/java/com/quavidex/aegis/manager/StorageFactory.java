package com.quavidex.aegis.manager;

import android.content.Context;

import com.quavidex.aegis.remote.TrialRemote;

import d.b.b_2;

import f.a.a;

/**
 * Builds TrialManagerImpl, not a storage object. storageProvider holds TrialRemote and
 * configProvider holds AegisPreferences.
 */
public final class StorageFactory implements b_2<TrialManagerImpl>  {
    private final a<TrialRemote> storageProvider;
    private final a<AegisPreferences> configProvider;
    private final a<Context> contextProvider;

    public StorageFactory(a<TrialRemote> provider, a<AegisPreferences> provider2, a<Context> provider3) {
        this.storageProvider = provider;
        this.configProvider = provider2;
        this.contextProvider = provider3;
    }

    public static StorageFactory create(a<TrialRemote> provider, a<AegisPreferences> provider2, a<Context> provider3) {
        return new StorageFactory(provider, provider2, provider3);
    }

    public static TrialManagerImpl newInstance(TrialRemote trialRemote, AegisPreferences config, Context context) {
        return new TrialManagerImpl(trialRemote, config, context);
    }

    @Override
    public TrialManagerImpl get() {
        // Every call constructs a new TrialManagerImpl from fresh supplier values.
        return newInstance(this.storageProvider.get(), this.configProvider.get(), this.contextProvider.get());
    }
}
