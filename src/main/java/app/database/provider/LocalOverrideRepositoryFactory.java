package app.database.provider;

import app.db.dao.CallerIdDao;

import com.quavidex.client.database.db.HiyaRoomDb;

/**
 * Provides callerIdDao
 */

public final class LocalOverrideRepositoryFactory implements d.b.b_2<CallerIdDao> {
  private final DataModule module;

  private final f.a.a<HiyaRoomDb> dbProvider;

  public LocalOverrideRepositoryFactory(DataModule module, f.a.a<HiyaRoomDb> dbProvider) {
    this.module = module;
    this.dbProvider = dbProvider;
  }

  public static LocalOverrideRepositoryFactory create(DataModule module,
      f.a.a<HiyaRoomDb> dbProvider) {
    return new LocalOverrideRepositoryFactory(module, dbProvider);
  }

  /**
   * Gets the CallerIdDao from module.provideContactDao. Nothing is cached here, so each call goes
   * back to the module.
   */
  public static CallerIdDao provideLocalOverrideRepository(DataModule module, HiyaRoomDb db) {
    CallerIdDao repository = module.provideContactDao(db);
    d.b.d_2.d(repository);
    return repository;
  }

  @Override
  public CallerIdDao get() {
    return provideLocalOverrideRepository(module, dbProvider.get());
  }
}
