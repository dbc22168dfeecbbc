/*
 * Dagger factory for a CoroutineScope on the IO dispatcher. The factory is a single shared
 * instance, while every get() returns a new scope from CoroutineScopeModule.
 */
package com.quavidex.aegis.di2;

import kotlinx.coroutines.CoroutineScope;

public final class IoScopeProvider implements dagger.internal.Factory<CoroutineScope>  {
  public static IoScopeProvider create() {
    return IoScopeProvider.InstanceHolder.instance;
  }

  public static CoroutineScope provideIoScope() {
    return dagger.internal.Preconditions.checkNotNullFromProvides(CoroutineScopeModule.provideIoScope());
  }

  @Override
  public CoroutineScope get() {
    return provideIoScope();
  }

  private static final class InstanceHolder {
    private static final IoScopeProvider instance = new IoScopeProvider();
  }
}
