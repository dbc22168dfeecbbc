/*
 * Dagger factory for a TranslationDao. get() takes the HiyaRoomDb from dbProvider, hands it to the
 * module's provideLookupDao, and null-checks the result.
 */
package app.database.provider;

import app.db.dao.TranslationDao;

import com.quavidex.client.database.db.HiyaRoomDb;

/**
 * Provides a repo
 */
public final class PostEventRepositoryFactory implements dagger.internal.Factory<TranslationDao> {
  private final DataModule module;

  private final javax.inject.Provider<HiyaRoomDb> dbProvider;

  public PostEventRepositoryFactory(DataModule module, javax.inject.Provider<HiyaRoomDb> dbProvider) {
    this.module = module;
    this.dbProvider = dbProvider;
  }

  public static PostEventRepositoryFactory create(DataModule module,
      javax.inject.Provider<HiyaRoomDb> dbProvider) {
    return new PostEventRepositoryFactory(module, dbProvider);
  }

  /**
   * Can be used without a factory instance when a database is already at hand; get() delegates
   * here after resolving the provider.
   */
  public static TranslationDao providePostEventRepository(DataModule module, HiyaRoomDb db) {
    TranslationDao repository = module.provideLookupDao(db);
    dagger.internal.Preconditions.checkNotNullFromProvides(repository);
    return repository;
  }

  @Override
  public TranslationDao get() {
    return providePostEventRepository(module, dbProvider.get());
  }
}
