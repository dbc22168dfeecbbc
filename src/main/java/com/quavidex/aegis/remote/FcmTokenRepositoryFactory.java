package com.quavidex.aegis.remote;

import com.quavidex.aegis.preferences.AppSettings;
import com.quavidex.aegis.data.db.room.contacts.LocalDataStore;
import com.quavidex.api.aegis.data.api.PushTokenApi;

import d.b.b_2;

import f.a.a;

/**
 * Builds a new FcmTokenRepositoryImpl on each get(), resolving all three providers, including
 * LocalDataStore, because the constructor takes it.
 */
public final class FcmTokenRepositoryFactory implements b_2<FcmTokenRepositoryImpl> {
    private final a<PushTokenApi> apiProvider;

    private final a<LocalDataStore> daoProvider;

    private final a<AppSettings> timestampsProvider;

    public FcmTokenRepositoryFactory(a<PushTokenApi> apiProvider,
                                     a<LocalDataStore> daoProvider,
                                     a<AppSettings> timestampsProvider) {
        this.apiProvider = apiProvider;
        this.daoProvider = daoProvider;
        this.timestampsProvider = timestampsProvider;
    }

    public static FcmTokenRepositoryFactory create(a<PushTokenApi> apiProvider,
                                                   a<LocalDataStore> daoProvider,
                                                   a<AppSettings> timestampsProvider) {
        return new FcmTokenRepositoryFactory(apiProvider, daoProvider, timestampsProvider);
    }

    /**
     * Argument order here must match the FcmTokenRepositoryImpl constructor: api, dao, timestamps.
     */
    public static FcmTokenRepositoryImpl newInstance(PushTokenApi api, LocalDataStore dao, AppSettings timestamps) {
        return new FcmTokenRepositoryImpl(api, dao, timestamps);
    }

    @Override
    public FcmTokenRepositoryImpl get() {
        return newInstance(apiProvider.get(), daoProvider.get(), timestampsProvider.get());
    }
}
