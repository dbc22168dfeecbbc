/*
 * Dagger factory for SpamRepositoryImpl. create only stores the PreferencesApi, LocalDataStore and
 * AppSettings providers. get asks each of them for a value on every call and returns a new
 * repository through newInstance, so whether dependencies are shared follows the providers'
 * scoping.
 */
package com.quavidex.aegis.remote;

import com.quavidex.aegis.preferences.AppSettings;
import com.quavidex.aegis.data.db.room.contacts.LocalDataStore;
import com.quavidex.api.aegis.data.api.PreferencesApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SpamRepositoryFactory implements Factory<SpamRepositoryImpl> {
    private final Provider<PreferencesApi> apiProvider;

    private final Provider<LocalDataStore> daoProvider;

    private final Provider<AppSettings> timestampsProvider;

    public SpamRepositoryFactory(Provider<PreferencesApi> apiProvider,
                                 Provider<LocalDataStore> daoProvider,
                                 Provider<AppSettings> timestampsProvider) {
        this.apiProvider = apiProvider;
        this.daoProvider = daoProvider;
        this.timestampsProvider = timestampsProvider;
    }

    public static SpamRepositoryFactory create(Provider<PreferencesApi> apiProvider,
                                               Provider<LocalDataStore> daoProvider,
                                               Provider<AppSettings> timestampsProvider) {
        return new SpamRepositoryFactory(apiProvider, daoProvider, timestampsProvider);
    }

    /**
     * Builds directly from ready dependencies with no provider involved; argument order is api,
     * dao, settings.
     */
    public static SpamRepositoryImpl newInstance(PreferencesApi api, LocalDataStore dao, AppSettings timestamps) {
        return new SpamRepositoryImpl(api, dao, timestamps);
    }

    @Override
    public SpamRepositoryImpl get() {
        // Providers are queried in the order api, dao, settings.
        return newInstance(apiProvider.get(), daoProvider.get(), timestampsProvider.get());
    }
}
