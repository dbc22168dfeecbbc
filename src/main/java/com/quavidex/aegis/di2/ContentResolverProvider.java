/*
 * Dagger factory that gets the ContentResolver through SystemServiceModule from the Context its
 * provider returns at each get().
 */
package com.quavidex.aegis.di2;

import android.content.ContentResolver;
import android.content.Context;

public final class ContentResolverProvider implements dagger.internal.Factory<ContentResolver> {
  private final javax.inject.Provider<Context> contextProvider;

  public ContentResolverProvider(javax.inject.Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static ContentResolverProvider create(javax.inject.Provider<Context> contextProvider) {
    return new ContentResolverProvider(contextProvider);
  }

  /**
   * SystemServiceModule does no null check for the resolver, so a null value is caught only here,
   * by checkNotNullFromProvides.
   */
  public static ContentResolver provideContentResolver(Context context) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(SystemServiceModule.provideContentResolver(context));
  }

  @Override
  public ContentResolver get() {
    return provideContentResolver(contextProvider.get());
  }
}
