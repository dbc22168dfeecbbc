/*
 * Dagger factory for a CoroutineScope on Dispatchers.Default. create() returns one shared
 * instance, but each get() asks CoroutineScopeModule for a new scope instead of reusing one.
 */
package com.quavidex.aegis.di2;

import kotlinx.coroutines.CoroutineScope;

public final class DefaultScopeProvider implements dagger.internal.Factory<CoroutineScope> {
  public static DefaultScopeProvider create() {
    return DefaultScopeProvider.InstanceHolder.instance;
  }

  public static CoroutineScope provideDefaultScope() {
    return dagger.internal.Preconditions.checkNotNullFromProvides(CoroutineScopeModule.provideDefaultScope());
  }

  @Override
  public CoroutineScope get() {
    return provideDefaultScope();
  }

  private static final class InstanceHolder {
    private static final DefaultScopeProvider instance = new DefaultScopeProvider();
  }
}
