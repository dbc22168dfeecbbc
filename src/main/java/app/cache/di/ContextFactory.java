/*
 * Supplies the Android Context held by a CacheFactory: get calls getContext on the stored module
 * each time and throws a NullPointerException instead of returning null.
 */
package app.cache.di;

import android.content.Context;

public final class ContextFactory implements dagger.internal.Factory<Context> {
  private final CacheFactory contextProvider;

  public ContextFactory(CacheFactory contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static ContextFactory create(CacheFactory contextProvider) {
    return new ContextFactory(contextProvider);
  }

  public static Context provideContext(CacheFactory module) {
    Context context = module.getContext();
    dagger.internal.Preconditions.checkNotNullFromProvides(context);
    return context;
  }

  @Override
  public Context get() {
    return provideContext(this.contextProvider);
  }
}
