package com.quavidex.aegis.remote;

import com.quavidex.aegis.preferences.AppSettings;
import com.quavidex.aegis.data.db.room.contacts.LocalDataStore;
import com.quavidex.api.aegis.data.api.CarrierApi;

import d.b.b_2;

import f.a.a;

/**
 * Calls get() on all three providers and builds a new CallLogRepository on every get(). No
 * instance is kept between calls.
 */
public final class CallLogRepositoryFactory implements b_2<CallLogRepository> {
    private final a<CarrierApi> apiProvider;

    private final a<LocalDataStore> daoProvider;

    private final a<AppSettings> timestampsProvider;

    public CallLogRepositoryFactory(a<CarrierApi> apiProvider,
                                    a<LocalDataStore> daoProvider,
                                    a<AppSettings> timestampsProvider) {
        this.apiProvider = apiProvider;
        this.daoProvider = daoProvider;
        this.timestampsProvider = timestampsProvider;
    }

    public static CallLogRepositoryFactory create(a<CarrierApi> apiProvider,
                                                  a<LocalDataStore> daoProvider,
                                                  a<AppSettings> timestampsProvider) {
        return new CallLogRepositoryFactory(apiProvider, daoProvider, timestampsProvider);
    }

    /**
     * This static path needs no providers. get() delegates here, so both ways of building pass
     * arguments in the same order.
     */
    public static CallLogRepository newInstance(CarrierApi api, LocalDataStore callLogDao, AppSettings timestamps) {
        return new CallLogRepository(api, callLogDao, timestamps);
    }

    @Override
    public CallLogRepository get() {
        return newInstance(apiProvider.get(), daoProvider.get(), timestampsProvider.get());
    }
}
