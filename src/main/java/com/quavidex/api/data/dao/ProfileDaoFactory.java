/*
 * Dagger factory that builds a CountryCodeResolver from a CountryProvider and a CountryPrefs.
 * create() wraps the two providers, and newInstance() calls the resolver's constructor directly.
 * get() joins the two by resolving both providers first.
 */
package com.quavidex.api.data.dao;

import app.prefs.CountryPrefs;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProfileDaoFactory implements Factory<CountryCodeResolver> {
    private final Provider<CountryProvider> firstProvider;
    private final Provider<CountryPrefs> secondProvider;

    public ProfileDaoFactory(Provider<CountryProvider> productInfoProviderProvider, Provider<CountryPrefs> countryPrefsProvider) {
        this.firstProvider = productInfoProviderProvider;
        this.secondProvider = countryPrefsProvider;
    }

    public static ProfileDaoFactory create(Provider<CountryProvider> productInfoProviderProvider, Provider<CountryPrefs> countryPrefsProvider) {
        return new ProfileDaoFactory(productInfoProviderProvider, countryPrefsProvider);
    }

    public static CountryCodeResolver newInstance(CountryProvider productInfoProvider, CountryPrefs countryPrefs) {
        return new CountryCodeResolver(productInfoProvider, countryPrefs);
    }

    @Override
    public CountryCodeResolver get() {
        // Each call resolves both providers and constructs a new resolver; this class keeps no
        // instance between calls.
        return newInstance(this.firstProvider.get(), this.secondProvider.get());
    }
}
