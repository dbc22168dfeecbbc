/*
 * Supplies the Gson returned by GsonProvider.getGson and rejects null; the factory has no state,
 * so the holder class creates one shared instance the first time getInstance runs.
 */
package app.cache.di;

import com.google.gson.Gson;

public final class GsonFactory implements dagger.internal.Factory<Gson> {

  private static final class Holder {
    private static final GsonFactory INSTANCE = new GsonFactory();
  }

  public static GsonFactory getInstance() {
    return Holder.INSTANCE;
  }

  public static Gson provideGson() {
    Gson gson = GsonProvider.getGson();
    dagger.internal.Preconditions.checkNotNullFromProvides(gson);
    return gson;
  }

  @Override
  public Gson get() {
    return provideGson();
  }
}
