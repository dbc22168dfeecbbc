package app.callerid.lookup;

import app.db.dao.DbHolder;

/**
 * Produces a BlockNumberDbHolder. The field named networkProvider supplies a DbHolder, which is
 * fetched again on every get().
 */
public final class ConfigFactory implements d.b.b_2<BlockNumberDbHolder> {

  private final f.a.a<DbHolder> networkProvider;

  public ConfigFactory(f.a.a<DbHolder> networkProvider) {
    this.networkProvider = networkProvider;
  }

  public static ConfigFactory create(f.a.a<DbHolder> networkProvider) {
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
