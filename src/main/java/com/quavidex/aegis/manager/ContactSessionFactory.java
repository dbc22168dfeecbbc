/*
 * Builds ContactInfoManager instances for Dagger from eight providers: a contact loader, the
 * phone-info API, the spam and statistics repositories, three mappers and a Room data source.
 * create wraps the providers and newInstance constructs from ready values. get pulls one value
 * from each provider on every call and passes them through newInstance. The factory keeps only the
 * providers, so it carries no state between calls.
 */
package com.quavidex.aegis.manager;

import com.quavidex.aegis.data.db.room.contacts.RoomDataSource;
import com.quavidex.aegis.model.mapper.CallLogItemMapper;
import com.quavidex.aegis.model.mapper.ContactEntityMapper;
import com.quavidex.aegis.model.mapper.ContactInfoItemMapper;
import com.quavidex.aegis.contacts.ContactLoader;
import com.quavidex.aegis.remote.PhoneInfoApi;
import com.quavidex.aegis.remote.PhoneStatisticsRepository;
import com.quavidex.aegis.remote.SpamRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContactSessionFactory implements Factory<ContactInfoManager> {
    /**
     * Field names do not mirror the types; each field's generic type, not its name, says what it
     * supplies.
     */
    private final Provider<ContactLoader> configProvider;
    private final Provider<PhoneInfoApi> settingsProvider;
    private final Provider<SpamRepository> storeProvider;
    private final Provider<PhoneStatisticsRepository> billingProvider;
    private final Provider<CallLogItemMapper> mapperProvider;
    private final Provider<ContactInfoItemMapper> phoneMapperProvider;
    private final Provider<RoomDataSource> dbProvider;
    private final Provider<ContactEntityMapper> categoryMapperProvider;

    /**
     * Stores the providers without calling them, so no dependency is created until get runs.
     */
    public ContactSessionFactory(
            Provider<ContactLoader> configProvider,
            Provider<PhoneInfoApi> settingsProvider,
            Provider<SpamRepository> storeProvider,
            Provider<PhoneStatisticsRepository> billingProvider,
            Provider<CallLogItemMapper> mapperProvider,
            Provider<ContactInfoItemMapper> phoneMapperProvider,
            Provider<RoomDataSource> dbProvider,
            Provider<ContactEntityMapper> categoryMapperProvider) {
        this.configProvider = configProvider;
        this.settingsProvider = settingsProvider;
        this.storeProvider = storeProvider;
        this.billingProvider = billingProvider;
        this.mapperProvider = mapperProvider;
        this.phoneMapperProvider = phoneMapperProvider;
        this.dbProvider = dbProvider;
        this.categoryMapperProvider = categoryMapperProvider;
    }

    /**
     * Equivalent to the constructor, with the same argument order.
     */
    public static ContactSessionFactory create(
            Provider<ContactLoader> configProvider,
            Provider<PhoneInfoApi> settingsProvider,
            Provider<SpamRepository> storeProvider,
            Provider<PhoneStatisticsRepository> billingProvider,
            Provider<CallLogItemMapper> mapperProvider,
            Provider<ContactInfoItemMapper> phoneMapperProvider,
            Provider<RoomDataSource> dbProvider,
            Provider<ContactEntityMapper> categoryMapperProvider) {
        return new ContactSessionFactory(
                configProvider,
                settingsProvider,
                storeProvider,
                billingProvider,
                mapperProvider,
                phoneMapperProvider,
                dbProvider,
                categoryMapperProvider);
    }

    /**
     * Argument order must match the ContactInfoManager constructor: contact loader, phone-info
     * API, spam repository, statistics repository, call-log item mapper, contact-info item mapper,
     * Room data source, contact entity mapper.
     */
    public static ContactInfoManager newInstance(
            ContactLoader config,
            PhoneInfoApi settings,
            SpamRepository store,
            PhoneStatisticsRepository billing,
            CallLogItemMapper mapper,
            ContactInfoItemMapper phoneMapper,
            RoomDataSource db,
            ContactEntityMapper categoryMapper) {
        return new ContactInfoManager(
                config,
                settings,
                store,
                billing,
                mapper,
                phoneMapper,
                db,
                categoryMapper);
    }

    @Override
    public ContactInfoManager get() {
        // Each provider is asked once per call, in constructor order, so sharing between managers
        // depends on how those providers are scoped.
        return newInstance(
                configProvider.get(),
                settingsProvider.get(),
                storeProvider.get(),
                billingProvider.get(),
                mapperProvider.get(),
                phoneMapperProvider.get(),
                dbProvider.get(),
                categoryMapperProvider.get());
    }
}
