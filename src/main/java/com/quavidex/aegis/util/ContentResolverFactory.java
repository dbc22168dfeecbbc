package com.quavidex.aegis.util;

import android.content.ContentResolver;

import d.b.b_2;

import f.a.a;

public final class ContentResolverFactory implements b_2<AirplaneModeChecker> {
  private final a<ContentResolver> contentResolverProvider;

  public ContentResolverFactory(a<ContentResolver> contentResolverProvider) {
    this.contentResolverProvider = contentResolverProvider;
  }

  public static ContentResolverFactory create(a<ContentResolver> contentResolverProvider) {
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
