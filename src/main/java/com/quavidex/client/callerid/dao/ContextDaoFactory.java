/*
 * Dagger factory for HashingCountryCodeProvider, which needs an Android Context and a
 * HashedCountriesDao from this package.
 */
package com.quavidex.client.callerid.dao;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContextDaoFactory implements Factory<HashingCountryCodeProvider> {

    private final Provider<Context> contextProvider;
    private final Provider<HashedCountriesDao> daoProvider;

    public ContextDaoFactory(Provider<Context> contextProvider,
                             Provider<HashedCountriesDao> daoProvider) {
      this.contextProvider = contextProvider;
      this.daoProvider = daoProvider;
    }

    @Override
    public HashingCountryCodeProvider get() {
      // The Context is whatever the provider returns; this factory does not choose between an
      // application and an activity context.
      return newInstance(contextProvider.get(), daoProvider.get());
    }

    public static ContextDaoFactory create(Provider<Context> contextProvider,
                                           Provider<HashedCountriesDao> daoProvider) {
      return new ContextDaoFactory(contextProvider, daoProvider);
    }

    public static HashingCountryCodeProvider newInstance(Context context, HashedCountriesDao dao) {
      return new HashingCountryCodeProvider(context, dao);
    }
  }
