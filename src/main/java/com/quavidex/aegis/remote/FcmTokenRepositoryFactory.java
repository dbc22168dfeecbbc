/*
 * Dagger factory for FcmTokenRepositoryImpl. create only keeps the api, LocalDataStore and
 * AppSettings providers. Each get call asks every provider for a value and returns a new
 * repository through newInstance, so sharing of those dependencies follows the providers' own
 * scoping.
 */
package com.quavidex.aegis.remote;

import com.quavidex.aegis.preferences.AppSettings;
import com.quavidex.aegis.data.db.room.contacts.LocalDataStore;
import com.quavidex.api.aegis.data.api.PushTokenApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FcmTokenRepositoryFactory implements Factory<FcmTokenRepositoryImpl> {
    private final Provider<PushTokenApi> apiProvider;

    private final Provider<LocalDataStore> daoProvider;

    private final Provider<AppSettings> timestampsProvider;

    public FcmTokenRepositoryFactory(Provider<PushTokenApi> apiProvider,
                                     Provider<LocalDataStore> daoProvider,
                                     Provider<AppSettings> timestampsProvider) {
        this.apiProvider = apiProvider;
        this.daoProvider = daoProvider;
        this.timestampsProvider = timestampsProvider;
    }

    public static FcmTokenRepositoryFactory create(Provider<PushTokenApi> apiProvider,
                                                   Provider<LocalDataStore> daoProvider,
                                                   Provider<AppSettings> timestampsProvider) {
        return new FcmTokenRepositoryFactory(apiProvider, daoProvider, timestampsProvider);
    }

    /**
     * Builds straight from ready dependencies, bypassing providers; arguments go to the
     * FcmTokenRepositoryImpl constructor in api, dao, settings order.
     */
    public static FcmTokenRepositoryImpl newInstance(PushTokenApi api, LocalDataStore dao, AppSettings timestamps) {
        return new FcmTokenRepositoryImpl(api, dao, timestamps);
    }

    @Override
    public FcmTokenRepositoryImpl get() {
        // Providers are queried in the order api, dao, settings.
        return newInstance(apiProvider.get(), daoProvider.get(), timestampsProvider.get());
    }
}
