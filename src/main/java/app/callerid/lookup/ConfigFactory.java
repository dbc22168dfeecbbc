/*
 * Wraps the DbHolder supplied by networkProvider in a new BlockNumberDbHolder each time get runs;
 * newInstance does the same step for a caller that already holds a DbHolder.
 */
package app.callerid.lookup;

import app.db.dao.DbHolder;

public final class ConfigFactory implements dagger.internal.Factory<BlockNumberDbHolder> {

  private final javax.inject.Provider<DbHolder> networkProvider;

  public ConfigFactory(javax.inject.Provider<DbHolder> networkProvider) {
    this.networkProvider = networkProvider;
  }

  public static ConfigFactory create(javax.inject.Provider<DbHolder> networkProvider) {
    return new ConfigFactory(networkProvider);
  }

  public static BlockNumberDbHolder newInstance(DbHolder network) {
    return new BlockNumberDbHolder(network);
  }

  @Override
  public BlockNumberDbHolder get() {
    return newInstance(this.networkProvider.get());
  }
}
