/*
 * Dagger factory for CallLogRepository. create only stores the three providers. get asks each
 * provider for a value on every call and builds a new repository through newInstance. Whether the
 * api, LocalDataStore and AppSettings instances are shared therefore depends on the providers' own
 * scoping.
 */
package com.quavidex.aegis.remote;

import com.quavidex.aegis.preferences.AppSettings;
import com.quavidex.aegis.data.db.room.contacts.LocalDataStore;
import com.quavidex.api.aegis.data.api.CallerIdApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CallLogRepositoryFactory implements Factory<CallLogRepository> {
    private final Provider<CallerIdApi> apiProvider;

    private final Provider<LocalDataStore> daoProvider;

    private final Provider<AppSettings> timestampsProvider;

    public CallLogRepositoryFactory(Provider<CallerIdApi> apiProvider,
                                    Provider<LocalDataStore> daoProvider,
                                    Provider<AppSettings> timestampsProvider) {
        this.apiProvider = apiProvider;
        this.daoProvider = daoProvider;
        this.timestampsProvider = timestampsProvider;
    }

    public static CallLogRepositoryFactory create(Provider<CallerIdApi> apiProvider,
                                                  Provider<LocalDataStore> daoProvider,
                                                  Provider<AppSettings> timestampsProvider) {
        return new CallLogRepositoryFactory(apiProvider, daoProvider, timestampsProvider);
    }

    /**
     * Builds directly from ready dependencies without touching any provider; arguments follow the
     * constructor order api, dao, settings.
     */
    public static CallLogRepository newInstance(CallerIdApi api, LocalDataStore callLogDao, AppSettings timestamps) {
        return new CallLogRepository(api, callLogDao, timestamps);
    }

    @Override
    public CallLogRepository get() {
        // Providers are queried in the order api, dao, settings.
        return newInstance(apiProvider.get(), daoProvider.get(), timestampsProvider.get());
    }
}
