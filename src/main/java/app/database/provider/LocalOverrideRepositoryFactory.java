/*
 * Dagger factory for a CallerIdDao. get() first obtains a HiyaRoomDb from dbProvider, then passes
 * it to the module's provideContactDao and null-checks the result.
 */
package app.database.provider;

import app.db.dao.CallerIdDao;

import com.quavidex.client.database.db.HiyaRoomDb;

/**
 * Provides callerIdDao
 */

public final class LocalOverrideRepositoryFactory implements dagger.internal.Factory<CallerIdDao> {
  private final DataModule module;

  private final javax.inject.Provider<HiyaRoomDb> dbProvider;

  public LocalOverrideRepositoryFactory(DataModule module, javax.inject.Provider<HiyaRoomDb> dbProvider) {
    this.module = module;
    this.dbProvider = dbProvider;
  }

  public static LocalOverrideRepositoryFactory create(DataModule module,
      javax.inject.Provider<HiyaRoomDb> dbProvider) {
    return new LocalOverrideRepositoryFactory(module, dbProvider);
  }

  public static CallerIdDao provideLocalOverrideRepository(DataModule module, HiyaRoomDb db) {
    CallerIdDao repository = module.provideContactDao(db);
    // A null DAO from the module stops here with a NullPointerException.
    dagger.internal.Preconditions.checkNotNullFromProvides(repository);
    return repository;
  }

  @Override
  public CallerIdDao get() {
    // dbProvider.get() runs on each call, so whether the database is shared depends on how that
    // provider is scoped.
    return provideLocalOverrideRepository(module, dbProvider.get());
  }
}
