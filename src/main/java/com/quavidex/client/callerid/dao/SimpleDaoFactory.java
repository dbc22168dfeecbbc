/*
 * Dagger factory for EmptyCountryCodeProvider, which has no dependencies; CallerIdManagerFactory
 * takes one as its fourth argument.
 */
package com.quavidex.client.callerid.dao;

import dagger.internal.Factory;

public final class SimpleDaoFactory implements Factory<EmptyCountryCodeProvider> {

    /**
     * Lazily holds the single stateless factory that create returns; get still builds a new
     * provider on every call.
     */
    private static final class SingletonHolder {
      private static final SimpleDaoFactory INSTANCE = new SimpleDaoFactory();
    }

    @Override
    public EmptyCountryCodeProvider get() {
      return newInstance();
    }

    public static SimpleDaoFactory create() {
      return SingletonHolder.INSTANCE;
    }

    public static EmptyCountryCodeProvider newInstance() {
      return new EmptyCountryCodeProvider();
    }
  }
