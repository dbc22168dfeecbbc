package com.quavidex.aegis.data.db.room.contacts;

import com.quavidex.aegis.data.db.room.DatabaseProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory. Each get() asks the provider again and builds a new RoomDataSource.
 */
public final class RoomDataSourceFactory implements Factory<RoomDataSource> {
  private final Provider<DatabaseProvider> databaseProvider;

  public RoomDataSourceFactory(Provider<DatabaseProvider> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public RoomDataSource get() {
    return newInstance(databaseProvider.get());
  }

  public static RoomDataSourceFactory create(Provider<DatabaseProvider> databaseProvider) {
    return new RoomDataSourceFactory(databaseProvider);
  }

  /**
   * Builds an instance directly from a ready DatabaseProvider, without going through the provider.
   */
  public static RoomDataSource newInstance(DatabaseProvider databaseProvider) {
    return new RoomDataSource(databaseProvider);
  }
}
