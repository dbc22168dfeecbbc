package com.quavidex.aegis.manager;

import com.quavidex.aegis.model.mapper.CallLogEntityMapper;
import com.quavidex.aegis.model.mapper.CallLogItemMapper;
import com.quavidex.aegis.contacts.ContactLoader;
import com.quavidex.aegis.remote.PhoneInfoApi;
import com.quavidex.aegis.remote.SpamRepository;

import d.b.b_2;

import f.a.a;

/**
 * Builds BlockedNumberManager. Field names do not match the held types: settingsProvider holds
 * PhoneInfoApi, configProvider holds ContactLoader and eventMapperProvider holds
 * CallLogEntityMapper.
 */
public final class BlockedNumberManagerFactory implements b_2<BlockedNumberManager> {
    private final a<SpamRepository> apiProvider;
    private final a<PhoneInfoApi> settingsProvider;
    private final a<CallLogItemMapper> mapperProvider;
    private final a<CallLogEntityMapper> eventMapperProvider;
    private final a<ContactLoader> configProvider;

    public BlockedNumberManagerFactory(
            a<SpamRepository> apiProvider,
            a<PhoneInfoApi> settingsProvider,
            a<CallLogItemMapper> mapperProvider,
            a<CallLogEntityMapper> eventMapperProvider,
            a<ContactLoader> configProvider) {
        this.apiProvider = apiProvider;
        this.settingsProvider = settingsProvider;
        this.mapperProvider = mapperProvider;
        this.eventMapperProvider = eventMapperProvider;
        this.configProvider = configProvider;
    }

    public static BlockedNumberManagerFactory create(
            a<SpamRepository> apiProvider,
            a<PhoneInfoApi> settingsProvider,
            a<CallLogItemMapper> mapperProvider,
            a<CallLogEntityMapper> eventMapperProvider,
            a<ContactLoader> configProvider) {
        return new BlockedNumberManagerFactory(
                apiProvider, settingsProvider, mapperProvider, eventMapperProvider, configProvider);
    }

    /**
     * Arguments go to the constructor by position, with CallLogItemMapper before
     * CallLogEntityMapper.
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
        // Each call builds a new BlockedNumberManager from fresh supplier values, and nothing is
        // cached here.
        return newInstance(
                apiProvider.get(),
                settingsProvider.get(),
                mapperProvider.get(),
                eventMapperProvider.get(),
                configProvider.get());
    }
}
