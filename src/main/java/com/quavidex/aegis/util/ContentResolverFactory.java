/*
 * Dagger factory that builds a new AirplaneModeChecker around the ContentResolver supplied by its
 * provider. It does this on every get(), with no caching of its own.
 */
package com.quavidex.aegis.util;

import android.content.ContentResolver;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContentResolverFactory implements Factory<AirplaneModeChecker> {
  private final Provider<ContentResolver> contentResolverProvider;

  public ContentResolverFactory(Provider<ContentResolver> contentResolverProvider) {
    this.contentResolverProvider = contentResolverProvider;
  }

  public static ContentResolverFactory create(Provider<ContentResolver> contentResolverProvider) {
    return new ContentResolverFactory(contentResolverProvider);
  }

  public static AirplaneModeChecker provide(ContentResolver contentResolver) {
    return new AirplaneModeChecker(contentResolver);
  }

  @Override
  public AirplaneModeChecker get() {
    return provide(contentResolverProvider.get());
  }
}
