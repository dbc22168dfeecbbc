/*
 * Dagger factory for CallLogManager. It holds providers for the API, the mapper and the contact
 * loader; get pulls one of each and hands them to newInstance, which calls the CallLogManager
 * constructor. A new manager is built on every get call.
 */
package com.quavidex.aegis.manager;

import com.quavidex.aegis.contacts.ContactLoader;
import com.quavidex.aegis.remote.PhoneInfoApi;
import com.quavidex.aegis.model.mapper.CallLogItemMapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CallLogManagerFactory implements Factory<CallLogManager> {
    private final Provider<PhoneInfoApi> callLogApiProvider;
    private final Provider<CallLogItemMapper> callLogMapperProvider;
    private final Provider<ContactLoader> userRepositoryProvider;

    public CallLogManagerFactory(Provider<PhoneInfoApi> callLogApiProvider,
                                 Provider<CallLogItemMapper> callLogMapperProvider,
                                 Provider<ContactLoader> userRepositoryProvider) {
        this.callLogApiProvider = callLogApiProvider;
        this.callLogMapperProvider = callLogMapperProvider;
        this.userRepositoryProvider = userRepositoryProvider;
    }

    public static CallLogManagerFactory create(
            Provider<PhoneInfoApi> callLogApiProvider,
            Provider<CallLogItemMapper> callLogMapperProvider,
            Provider<ContactLoader> userRepositoryProvider) {
        return new CallLogManagerFactory(
                callLogApiProvider,
                callLogMapperProvider,
                userRepositoryProvider);
    }

    public static CallLogManager newInstance(PhoneInfoApi callLogApi,
                                             CallLogItemMapper callLogMapper,
                                             ContactLoader userRepository) {
        return new CallLogManager(callLogApi, callLogMapper, userRepository);
    }

    /**
     * The providers are called in constructor-argument order on every call, so their scoping
     * decides whether collaborators are shared between managers.
     */
    @Override
    public CallLogManager get() {
        return newInstance(
                callLogApiProvider.get(),
                callLogMapperProvider.get(),
                userRepositoryProvider.get());
    }
}
