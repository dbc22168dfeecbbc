package app.database.provider;

import app.db.dao.LocalOverrideDao;

import com.quavidex.client.database.db.HiyaRoomDb;

/**
 * Provides a repo for Local Overrides
 */

public final class TranslatedStringRepositoryFactory implements d.b.b_2<LocalOverrideDao> {
  private final DataModule module;

  private final f.a.a<HiyaRoomDb> dbProvider;

  public TranslatedStringRepositoryFactory(DataModule module, f.a.a<HiyaRoomDb> dbProvider) {
    this.module = module;
    this.dbProvider = dbProvider;
  }

  public static TranslatedStringRepositoryFactory create(DataModule module,
      f.a.a<HiyaRoomDb> dbProvider) {
    return new TranslatedStringRepositoryFactory(module, dbProvider);
  }

  /**
   * Returns the LocalOverrideDao built by module.provideCallerDao. Nothing is stored here, so each
   * call asks the module again.
   */
  public static LocalOverrideDao provideTranslatedStringRepository(DataModule module,
      HiyaRoomDb db) {
    LocalOverrideDao repository = module.provideCallerDao(db);
    d.b.d_2.d(repository);
    return repository;
  }

  @Override
  public LocalOverrideDao get() {
    return provideTranslatedStringRepository(module, dbProvider.get());
  }
}
