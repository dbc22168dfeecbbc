/*
 * Dagger factory for LineFileWriter: get() takes a Context from the provider on each call and
 * builds a new writer through newInstance, which callers may also use directly.
 */
package app.assets.cache;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LineFileWriterFactory implements Factory<LineFileWriter> {
  private final Provider<Context> contextProvider;

  public LineFileWriterFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static LineFileWriterFactory create(Provider<Context> contextProvider) {
    return new LineFileWriterFactory(contextProvider);
  }

  public static LineFileWriter newInstance(Context applicationContext) {
    return new LineFileWriter(applicationContext);
  }

  @Override
  public LineFileWriter get() {
    return newInstance(contextProvider.get());
  }
}
