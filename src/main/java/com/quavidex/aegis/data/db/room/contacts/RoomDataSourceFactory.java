/*
 * Dagger factory that resolves the database provider on each get call and builds a new
 * RoomDataSource through newInstance; create only wraps the provider.
 */
package com.quavidex.aegis.data.db.room.contacts;

import com.quavidex.aegis.data.db.room.HiyaRoomDatabaseProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RoomDataSourceFactory implements Factory<RoomDataSource> {
  private final Provider<HiyaRoomDatabaseProvider> databaseProvider;

  public RoomDataSourceFactory(Provider<HiyaRoomDatabaseProvider> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public RoomDataSource get() {
    // Nothing is cached, so every get returns a separate RoomDataSource.
    return newInstance(databaseProvider.get());
  }

  public static RoomDataSourceFactory create(Provider<HiyaRoomDatabaseProvider> databaseProvider) {
    return new RoomDataSourceFactory(databaseProvider);
  }

  /**
   * Builds an instance directly from a ready HiyaRoomDatabaseProvider, without going through the provider.
   */
  public static RoomDataSource newInstance(HiyaRoomDatabaseProvider databaseProvider) {
    return new RoomDataSource(databaseProvider);
  }
}
