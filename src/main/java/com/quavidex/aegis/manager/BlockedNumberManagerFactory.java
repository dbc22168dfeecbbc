/*
 * Builds BlockedNumberManager instances for Dagger from five providers. create wraps the providers
 * and newInstance constructs directly from ready values. get draws one value from each provider
 * per call and hands them to newInstance. The provider field names do not mirror the types they
 * supply, so the generic types, not the names, show what each one holds.
 */
package com.quavidex.aegis.manager;

import com.quavidex.aegis.model.mapper.CallLogEntityMapper;
import com.quavidex.aegis.model.mapper.CallLogItemMapper;
import com.quavidex.aegis.contacts.ContactLoader;
import com.quavidex.aegis.remote.PhoneInfoApi;
import com.quavidex.aegis.remote.SpamRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Holds no state beyond the providers, so one factory can serve any number of get calls.
 */
public final class BlockedNumberManagerFactory implements Factory<BlockedNumberManager> {
    private final Provider<SpamRepository> apiProvider;
    private final Provider<PhoneInfoApi> settingsProvider;
    private final Provider<CallLogItemMapper> mapperProvider;
    private final Provider<CallLogEntityMapper> eventMapperProvider;
    private final Provider<ContactLoader> configProvider;

    public BlockedNumberManagerFactory(
            Provider<SpamRepository> apiProvider,
            Provider<PhoneInfoApi> settingsProvider,
            Provider<CallLogItemMapper> mapperProvider,
            Provider<CallLogEntityMapper> eventMapperProvider,
            Provider<ContactLoader> configProvider) {
        this.apiProvider = apiProvider;
        this.settingsProvider = settingsProvider;
        this.mapperProvider = mapperProvider;
        this.eventMapperProvider = eventMapperProvider;
        this.configProvider = configProvider;
    }

    public static BlockedNumberManagerFactory create(
            Provider<SpamRepository> apiProvider,
            Provider<PhoneInfoApi> settingsProvider,
            Provider<CallLogItemMapper> mapperProvider,
            Provider<CallLogEntityMapper> eventMapperProvider,
            Provider<ContactLoader> configProvider) {
        return new BlockedNumberManagerFactory(
                apiProvider, settingsProvider, mapperProvider, eventMapperProvider, configProvider);
    }

    /**
     * Arguments pass to the constructor in its order: spam repository, phone-info API, call-log
     * item mapper, call-log entity mapper, contact loader.
     */
    public static BlockedNumberManager newInstance(
            SpamRepository api,
            PhoneInfoApi settings,
            CallLogItemMapper mapper,
            CallLogEntityMapper eventMapper,
            ContactLoader config) {
        return new BlockedNumberManager(api, settings, mapper, eventMapper, config);
    }

    @Override
    public BlockedNumberManager get() {
        // Every call pulls fresh values, so sharing between managers depends on how each provider
        // is scoped.
        return newInstance(
                apiProvider.get(),
                settingsProvider.get(),
                mapperProvider.get(),
                eventMapperProvider.get(),
                configProvider.get());
    }
}
