package com.quavidex.aegis.manager;

import com.quavidex.aegis.contacts.ContactLoader;
import com.quavidex.aegis.remote.PhoneInfoApi;
import com.quavidex.aegis.model.mapper.CallLogItemMapper;

import d.b.b_2;

import f.a.a;

/**
 * Each get() resolves the API, mapper and contact loader again and returns a new CallLogManager.
 */
public final class CallLogManagerFactory implements b_2<CallLogManager> {
    private final a<PhoneInfoApi> callLogApiProvider;
    private final a<CallLogItemMapper> callLogMapperProvider;
    private final a<ContactLoader> userRepositoryProvider;

    public CallLogManagerFactory(a<PhoneInfoApi> callLogApiProvider,
                                 a<CallLogItemMapper> callLogMapperProvider,
                                 a<ContactLoader> userRepositoryProvider) {
        this.callLogApiProvider = callLogApiProvider;
        this.callLogMapperProvider = callLogMapperProvider;
        this.userRepositoryProvider = userRepositoryProvider;
    }

    public static CallLogManagerFactory create(
            a<PhoneInfoApi> callLogApiProvider,
            a<CallLogItemMapper> callLogMapperProvider,
            a<ContactLoader> userRepositoryProvider) {
        return new CallLogManagerFactory(
                callLogApiProvider,
                callLogMapperProvider,
                userRepositoryProvider);
    }

    /**
     * Builds straight from resolved dependencies in CallLogManager's constructor order.
     */
    public static CallLogManager newInstance(PhoneInfoApi callLogApi,
                                             CallLogItemMapper callLogMapper,
                                             ContactLoader userRepository) {
        return new CallLogManager(callLogApi, callLogMapper, userRepository);
    }

    @Override
    public CallLogManager get() {
        // Nothing is cached; each call yields a separate manager.
        return newInstance(
                callLogApiProvider.get(),
                callLogMapperProvider.get(),
                userRepositoryProvider.get());
    }
}
