package com.quavidex.aegis.di2;

import kotlinx.coroutines.j0;

/**
 * Needs no inputs, so the shared instance from create() is enough. Each get() asks
 * CoroutineScopeModule again.
 */
public final class DefaultScopeProvider implements d.b.b_2<j0> {
  public static DefaultScopeProvider create() {
    return DefaultScopeProvider.InstanceHolder.instance;
  }

  public static j0 provideDefaultScope() {
    return d.b.d_2.d(CoroutineScopeModule.provideDefaultScope());
  }

  @Override
  public j0 get() {
    return provideDefaultScope();
  }

  private static final class InstanceHolder {
    private static final DefaultScopeProvider instance = new DefaultScopeProvider();
  }
}
