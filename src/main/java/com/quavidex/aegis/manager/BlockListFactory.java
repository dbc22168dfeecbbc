package com.quavidex.aegis.manager;

import com.quavidex.aegis.model.mapper.SpamBlockingMapper;
import com.quavidex.aegis.remote.SpamRepository;

import d.b.b_2;

import f.a.a;

/**
 * Builds PhoneBlockManager. cacheProvider holds AegisPreferences and phoneMapperProvider holds a
 * SpamBlockingMapper.
 */
public final class BlockListFactory implements b_2<PhoneBlockManager> {
    private final a<SpamRepository> blockingApiProvider;
    private final a<SpamBlockingMapper> phoneMapperProvider;
    private final a<AegisPreferences> cacheProvider;

    public BlockListFactory(
            a<SpamRepository> blockingApiProvider,
            a<SpamBlockingMapper> phoneMapperProvider,
            a<AegisPreferences> cacheProvider) {
        this.blockingApiProvider = blockingApiProvider;
        this.phoneMapperProvider = phoneMapperProvider;
        this.cacheProvider = cacheProvider;
    }

    public static BlockListFactory create(
            a<SpamRepository> blockingApiProvider,
            a<SpamBlockingMapper> phoneMapperProvider,
            a<AegisPreferences> cacheProvider) {
        return new BlockListFactory(blockingApiProvider, phoneMapperProvider, cacheProvider);
    }

    public static PhoneBlockManager newInstance(
            SpamRepository blockingApi, SpamBlockingMapper phoneMapper, AegisPreferences cache) {
        return new PhoneBlockManager(blockingApi, phoneMapper, cache);
    }

    @Override
    public PhoneBlockManager get() {
        // Every call constructs a new PhoneBlockManager from fresh get() results on all three
        // suppliers.
        return newInstance(
                blockingApiProvider.get(), phoneMapperProvider.get(), cacheProvider.get());
    }
}
