/*
 * Dagger factory for a LocalOverrideDao, which it obtains from the module's provideCallerDao using
 * the HiyaRoomDb fetched from dbProvider on each get().
 */
package app.database.provider;

import app.db.dao.LocalOverrideDao;

import com.quavidex.client.database.db.HiyaRoomDb;

/**
 * Provides a repo for Local Overrides
 */

public final class TranslatedStringRepositoryFactory implements dagger.internal.Factory<LocalOverrideDao> {
  private final DataModule module;

  private final javax.inject.Provider<HiyaRoomDb> dbProvider;

  public TranslatedStringRepositoryFactory(DataModule module, javax.inject.Provider<HiyaRoomDb> dbProvider) {
    this.module = module;
    this.dbProvider = dbProvider;
  }

  public static TranslatedStringRepositoryFactory create(DataModule module,
      javax.inject.Provider<HiyaRoomDb> dbProvider) {
    return new TranslatedStringRepositoryFactory(module, dbProvider);
  }

  public static LocalOverrideDao provideTranslatedStringRepository(DataModule module,
      HiyaRoomDb db) {
    LocalOverrideDao repository = module.provideCallerDao(db);
    // A null DAO from the module stops here with a NullPointerException instead of being handed
    // on.
    dagger.internal.Preconditions.checkNotNullFromProvides(repository);
    return repository;
  }

  @Override
  public LocalOverrideDao get() {
    // The provider is resolved before the module is called, so a failure to build the database
    // surfaces before provideCallerDao runs.
    return provideTranslatedStringRepository(module, dbProvider.get());
  }
}
