/*
 * Dagger factory that hands out the HiyaRoomDb built by DataModule, calling provideDatabase again
 * on every get().
 */
package app.database.provider;

import com.quavidex.client.database.db.HiyaRoomDb;

/**
 * Our database provider
 *
 */

public final class HiyaRoomDbFactory implements dagger.internal.Factory<HiyaRoomDb> {
  private final DataModule module;

  public HiyaRoomDbFactory(DataModule module) {
    this.module = module;
  }

  public static HiyaRoomDbFactory create(DataModule module) {
    return new HiyaRoomDbFactory(module);
  }

  public static HiyaRoomDb provideHiyaRoomDb(DataModule module) {
    HiyaRoomDb db = module.provideDatabase();
    // Throws a NullPointerException when the module returns null.
    dagger.internal.Preconditions.checkNotNullFromProvides(db);
    return db;
  }

  @Override
  public HiyaRoomDb get() {
    return provideHiyaRoomDb(module);
  }
}
