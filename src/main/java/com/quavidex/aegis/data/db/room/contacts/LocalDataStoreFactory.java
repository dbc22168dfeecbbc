/*
 * Dagger factory for LocalDataStore. create wraps the two providers, and get resolves both on
 * every call and passes them to newInstance, which calls the constructor.
 */
package com.quavidex.aegis.data.db.room.contacts;

import com.quavidex.aegis.data.db.room.HiyaRoomDatabaseProvider;
import com.quavidex.aegis.preferences.AppSettings;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LocalDataStoreFactory implements Factory<LocalDataStore> {
  private final Provider<HiyaRoomDatabaseProvider> databaseProvider;

  private final Provider<AppSettings> preferencesProvider;

  public LocalDataStoreFactory(Provider<HiyaRoomDatabaseProvider> databaseProvider,
      Provider<AppSettings> preferencesProvider) {
    this.databaseProvider = databaseProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public LocalDataStore get() {
    // No instance is kept here; each get call builds a new LocalDataStore from freshly resolved
    // dependencies.
    return newInstance(databaseProvider.get(), preferencesProvider.get());
  }

  public static LocalDataStoreFactory create(
      Provider<HiyaRoomDatabaseProvider> databaseProvider,
      Provider<AppSettings> preferencesProvider) {
    return new LocalDataStoreFactory(databaseProvider, preferencesProvider);
  }

  public static LocalDataStore newInstance(HiyaRoomDatabaseProvider databaseProvider,
      AppSettings preferences) {
    return new LocalDataStore(databaseProvider, preferences);
  }
}
