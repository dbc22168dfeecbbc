/*
 * Dagger factory that builds an EventIngestionDao from the PhoneEventService its provider
 * supplies.
 */
package com.quavidex.client.callerid.dao;

import com.quavidex.api.data.auth.PhoneEventService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ApiDaoFactory implements Factory<EventIngestionDao> {

    private final Provider<PhoneEventService> clientProvider;

    public ApiDaoFactory(Provider<PhoneEventService> clientProvider) {
      this.clientProvider = clientProvider;
    }

    @Override
    public EventIngestionDao get() {
      // Asks the provider on every call and returns a new EventIngestionDao each time; any sharing
      // is up to the provider.
      return newInstance(clientProvider.get());
    }

    public static ApiDaoFactory create(Provider<PhoneEventService> clientProvider) {
      return new ApiDaoFactory(clientProvider);
    }

    public static EventIngestionDao newInstance(PhoneEventService client) {
      return new EventIngestionDao(client);
    }
  }
