/*
 * Builds PhoneBlockManager instances for Dagger from providers of a spam repository, a blocking
 * mapper and preferences. create wraps the three providers and newInstance builds from ready
 * values. get joins the two by pulling one value from each provider on every call.
 */
package com.quavidex.aegis.manager;

import com.quavidex.aegis.model.mapper.SpamBlockingMapper;
import com.quavidex.aegis.remote.SpamRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BlockListFactory implements Factory<PhoneBlockManager> {
    private final Provider<SpamRepository> blockingApiProvider;
    private final Provider<SpamBlockingMapper> phoneMapperProvider;
    private final Provider<AegisPreferences> cacheProvider;

    public BlockListFactory(
            Provider<SpamRepository> blockingApiProvider,
            Provider<SpamBlockingMapper> phoneMapperProvider,
            Provider<AegisPreferences> cacheProvider) {
        this.blockingApiProvider = blockingApiProvider;
        this.phoneMapperProvider = phoneMapperProvider;
        this.cacheProvider = cacheProvider;
    }

    public static BlockListFactory create(
            Provider<SpamRepository> blockingApiProvider,
            Provider<SpamBlockingMapper> phoneMapperProvider,
            Provider<AegisPreferences> cacheProvider) {
        return new BlockListFactory(blockingApiProvider, phoneMapperProvider, cacheProvider);
    }

    /**
     * Argument order follows the PhoneBlockManager constructor: repository, then mapper, then
     * preferences.
     */
    public static PhoneBlockManager newInstance(
            SpamRepository blockingApi, SpamBlockingMapper phoneMapper, AegisPreferences cache) {
        return new PhoneBlockManager(blockingApi, phoneMapper, cache);
    }

    @Override
    public PhoneBlockManager get() {
        // Each call asks every provider afresh, so whether managers share dependencies rests on
        // how those providers are scoped.
        return newInstance(
                blockingApiProvider.get(), phoneMapperProvider.get(), cacheProvider.get());
    }
}
