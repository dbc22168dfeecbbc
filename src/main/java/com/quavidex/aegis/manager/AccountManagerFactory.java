package com.quavidex.aegis.manager;

import android.content.Context;

import com.quavidex.aegis.config.AppConfig;
import com.quavidex.aegis.preferences.ByteArrayPreferences;
import com.quavidex.aegis.remote.AnonymousIdStore;
import com.quavidex.aegis.remote.SubscriptionApi;
import com.quavidex.aegis.model.mapper.AdConsentMapper;
import com.quavidex.aegis.model.mapper.ServicePlansMapper;

import d.b.b_2;

import f.a.a;

/**
 * Nothing is resolved at construction. Each get() calls get() on all seven holders and builds a
 * new AccountManager2, so instances are never shared between calls.
 */
public final class AccountManagerFactory implements b_2<AccountManager2> {
    private final a<AnonymousIdStore> storeProvider;
    private final a<SubscriptionApi> serviceApiProvider;
    private final a<ByteArrayPreferences> preferencesProvider;
    private final a<AdConsentMapper> consentMapperProvider;
    private final a<ServicePlansMapper> servicePlanMapperProvider;
    private final a<Context> contextProvider;
    private final a<AppConfig> networkProvider;

    public AccountManagerFactory(a<AnonymousIdStore> storeProvider,
                                 a<SubscriptionApi> serviceApiProvider,
                                 a<ByteArrayPreferences> preferencesProvider,
                                 a<AdConsentMapper> consentMapperProvider,
                                 a<ServicePlansMapper> servicePlanMapperProvider,
                                 a<Context> contextProvider,
                                 a<AppConfig> networkProvider) {
        this.storeProvider = storeProvider;
        this.serviceApiProvider = serviceApiProvider;
        this.preferencesProvider = preferencesProvider;
        this.consentMapperProvider = consentMapperProvider;
        this.servicePlanMapperProvider = servicePlanMapperProvider;
        this.contextProvider = contextProvider;
        this.networkProvider = networkProvider;
    }

    /**
     * Same as the constructor; exists so callers can build the factory without naming the class.
     */
    public static AccountManagerFactory create(
            a<AnonymousIdStore> storeProvider,
            a<SubscriptionApi> serviceApiProvider,
            a<ByteArrayPreferences> preferencesProvider,
            a<AdConsentMapper> consentMapperProvider,
            a<ServicePlansMapper> servicePlanMapperProvider,
            a<Context> contextProvider,
            a<AppConfig> networkProvider) {
        return new AccountManagerFactory(
                storeProvider,
                serviceApiProvider,
                preferencesProvider,
                consentMapperProvider,
                servicePlanMapperProvider,
                contextProvider,
                networkProvider);
    }

    /**
     * Builds straight from resolved dependencies. The argument order follows the AccountManager2
     * constructor, where context comes after the plans mapper.
     */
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

    @Override
    public AccountManager2 get() {
        // The holders are read in constructor order, once per call.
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
