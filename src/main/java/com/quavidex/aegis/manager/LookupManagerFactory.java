/*
 * Dagger factory for LookupManager. It holds one provider per constructor dependency, resolves all
 * of them on every get() call, and builds a new manager through newInstance.
 */
package com.quavidex.aegis.manager;

import com.quavidex.aegis.data.db.room.contacts.RoomDataSource;
import com.quavidex.aegis.model.mapper.ApiLookupItemMapper;
import com.quavidex.aegis.model.mapper.ContactEntityMapper;
import com.quavidex.aegis.contacts.ContactLoader;
import com.quavidex.aegis.remote.PhoneInfoApi;

import dagger.internal.Factory;

import io.reactivex.rxjava3.core.Scheduler;

import javax.inject.Provider;

public final class LookupManagerFactory implements Factory<LookupManager> {
    private final Provider<PhoneInfoApi> serviceProvider;
    private final Provider<AegisPreferences> settingsProvider;
    private final Provider<ApiLookupItemMapper> numberMapperProvider;
    private final Provider<ContactEntityMapper> mapperProvider;
    private final Provider<RoomDataSource> daoProvider;
    private final Provider<ContactLoader> contactsRepoProvider;
    private final Provider<Scheduler> schedulerProvider;

    /**
     * Parameter order is service, contacts, mapper, dao, number mapper, settings, scheduler,
     * matching LookupManager's constructor. The fields are declared in a different order, which
     * does not matter because each is assigned by name.
     */
    public LookupManagerFactory(Provider<PhoneInfoApi> serviceProvider, Provider<ContactLoader> contactsProvider, Provider<ContactEntityMapper> mapperProvider, Provider<RoomDataSource> daoProvider, Provider<ApiLookupItemMapper> numberMapperProvider, Provider<AegisPreferences> settingsProvider, Provider<Scheduler> schedulerProvider) {
        this.serviceProvider = serviceProvider;
        contactsRepoProvider = contactsProvider;
        this.mapperProvider = mapperProvider;
        this.daoProvider = daoProvider;
        this.numberMapperProvider = numberMapperProvider;
        this.settingsProvider = settingsProvider;
        this.schedulerProvider = schedulerProvider;
    }

    /**
     * Static entry point that takes the providers in the same order as the constructor.
     */
    public static LookupManagerFactory create(Provider<PhoneInfoApi> serviceProvider, Provider<ContactLoader> contactsProvider, Provider<ContactEntityMapper> mapper, Provider<RoomDataSource> dao, Provider<ApiLookupItemMapper> numberMapperProvider, Provider<AegisPreferences> settingsProvider, Provider<Scheduler> schedulerProvider) {
        return new LookupManagerFactory(serviceProvider, contactsProvider, mapper, dao, numberMapperProvider, settingsProvider, schedulerProvider);
    }

    /**
     * Builds a LookupManager directly from resolved dependencies, in the constructor's order. The
     * parameters keep provider-style names but hold the dependencies themselves.
     */
    public static LookupManager newInstance(PhoneInfoApi serviceProvider, ContactLoader contactsProvider, ContactEntityMapper mapper, RoomDataSource dao, ApiLookupItemMapper numberMapperProvider, AegisPreferences settingsProvider, Scheduler schedulerProvider) {
        return new LookupManager(serviceProvider, contactsProvider, mapper, dao, numberMapperProvider, settingsProvider, schedulerProvider);
    }

    @Override
    public LookupManager get() {
        // Resolves all seven providers on each call, so whether managers share a dependency
        // depends on how that provider is bound.
        return newInstance(serviceProvider.get(), contactsRepoProvider.get(), mapperProvider.get(), daoProvider.get(), numberMapperProvider.get(), settingsProvider.get(), schedulerProvider.get());
    }
}
