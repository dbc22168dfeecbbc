/*
 * Dagger factory that wraps the app.db.dao TranslationDao and a CallerIdMapper into this package's
 * TranslationDao. CallerIdManagerFactory takes that package type as its seventh argument.
 */
package com.quavidex.client.callerid.dao;

import app.cache.ingestion.CallerIdMapper;
import app.db.dao.TranslationDao;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * The import ties the simple name TranslationDao to app.db.dao, hiding this package's class of the
 * same name, so the product type must be written out in full.
 */
public final class ServiceDaoFactory implements Factory<com.quavidex.client.callerid.dao.TranslationDao> {

    private final Provider<TranslationDao> serviceProvider;
    private final Provider<CallerIdMapper> settingsProvider;

    public ServiceDaoFactory(Provider<TranslationDao> serviceProvider,
                             Provider<CallerIdMapper> settingsProvider) {
      this.serviceProvider = serviceProvider;
      this.settingsProvider = settingsProvider;
    }

    @Override
    public com.quavidex.client.callerid.dao.TranslationDao get() {
      // Resolves both providers on every call and returns a new wrapper each time.
      return newInstance(serviceProvider.get(), settingsProvider.get());
    }

    public static ServiceDaoFactory create(Provider<TranslationDao> serviceProvider,
                                           Provider<CallerIdMapper> settingsProvider) {
      return new ServiceDaoFactory(serviceProvider, settingsProvider);
    }

    public static com.quavidex.client.callerid.dao.TranslationDao newInstance(TranslationDao service,
      CallerIdMapper settings) {
      return new com.quavidex.client.callerid.dao.TranslationDao(service, settings);
    }
  }
