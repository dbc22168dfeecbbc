package com.quavidex.aegis.di2;

import android.content.ContentResolver;
import android.content.Context;

public final class ContentResolverProvider implements d.b.b_2<ContentResolver> {
  private final f.a.a<Context> contextProvider;

  public ContentResolverProvider(f.a.a<Context> contextProvider) {
    // Construction only stores contextProvider. The context is fetched on each get() and never
    // touched before that.
    this.contextProvider = contextProvider;
  }

  public static ContentResolverProvider create(f.a.a<Context> contextProvider) {
    return new ContentResolverProvider(contextProvider);
  }

  public static ContentResolver provideContentResolver(Context context) {
    return d.b.d_2.d(SystemServiceModule.provideContentResolver(context));
  }

  @Override
  public ContentResolver get() {
    return provideContentResolver(contextProvider.get());
  }
}
