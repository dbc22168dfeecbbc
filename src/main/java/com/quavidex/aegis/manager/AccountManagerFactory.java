/*
 * Dagger factory that builds AccountManager2 from seven providers. create only stores the
 * providers. get pulls one instance from each provider on every call and passes them, in
 * constructor order, to newInstance, which calls the AccountManager2 constructor directly. Each
 * call to get therefore builds a new manager, and any sharing of collaborators comes from how the
 * providers are scoped. newInstance can also be called with ready-made arguments, without going
 * through the providers.
 */
package com.quavidex.aegis.manager;

import android.content.Context;

import com.quavidex.aegis.config.AppConfig;
import com.quavidex.aegis.preferences.ByteArrayPreferences;
import com.quavidex.aegis.remote.AnonymousIdStore;
import com.quavidex.aegis.remote.SubscriptionApi;
import com.quavidex.aegis.model.mapper.AdConsentMapper;
import com.quavidex.aegis.model.mapper.ServicePlansMapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AccountManagerFactory implements Factory<AccountManager2> {
    private final Provider<AnonymousIdStore> storeProvider;
    private final Provider<SubscriptionApi> serviceApiProvider;
    private final Provider<ByteArrayPreferences> preferencesProvider;
    private final Provider<AdConsentMapper> consentMapperProvider;
    private final Provider<ServicePlansMapper> servicePlanMapperProvider;
    private final Provider<Context> contextProvider;
    /**
     * Supplies the AppConfig that AccountManager2 keeps in its networkState field.
     */
    private final Provider<AppConfig> networkProvider;

    public AccountManagerFactory(Provider<AnonymousIdStore> storeProvider,
                                 Provider<SubscriptionApi> serviceApiProvider,
                                 Provider<ByteArrayPreferences> preferencesProvider,
                                 Provider<AdConsentMapper> consentMapperProvider,
                                 Provider<ServicePlansMapper> servicePlanMapperProvider,
                                 Provider<Context> contextProvider,
                                 Provider<AppConfig> networkProvider) {
        this.storeProvider = storeProvider;
        this.serviceApiProvider = serviceApiProvider;
        this.preferencesProvider = preferencesProvider;
        this.consentMapperProvider = consentMapperProvider;
        this.servicePlanMapperProvider = servicePlanMapperProvider;
        this.contextProvider = contextProvider;
        this.networkProvider = networkProvider;
    }

    /**
     * Static entry point that does the same as the constructor.
     */
    public static AccountManagerFactory create(
            Provider<AnonymousIdStore> storeProvider,
            Provider<SubscriptionApi> serviceApiProvider,
            Provider<ByteArrayPreferences> preferencesProvider,
            Provider<AdConsentMapper> consentMapperProvider,
            Provider<ServicePlansMapper> servicePlanMapperProvider,
            Provider<Context> contextProvider,
            Provider<AppConfig> networkProvider) {
        return new AccountManagerFactory(
                storeProvider,
                serviceApiProvider,
                preferencesProvider,
                consentMapperProvider,
                servicePlanMapperProvider,
                contextProvider,
                networkProvider);
    }

    public static AccountManager2 newInstance(
            AnonymousIdStore store,
            SubscriptionApi serviceApi,
            ByteArrayPreferences preferences,
            AdConsentMapper consentMapper,
            ServicePlansMapper servicePlanMapper,
            Context context,
            AppConfig network) {
        return new AccountManager2(
                store,
                serviceApi,
                preferences,
                consentMapper,
                servicePlanMapper,
                context,
                network);
    }

    /**
     * Calls each provider's get in argument order, once per manager built.
     */
    @Override
    public AccountManager2 get() {
        return newInstance(
                storeProvider.get(),
                serviceApiProvider.get(),
                preferencesProvider.get(),
                consentMapperProvider.get(),
                servicePlanMapperProvider.get(),
                contextProvider.get(),
                networkProvider.get());
    }
}
