package com.quavidex.aegis.di2;

import kotlinx.coroutines.j0;

public final class IoScopeProvider implements d.b.b_2<j0>  {
  public static IoScopeProvider create() {
    return IoScopeProvider.InstanceHolder.instance;
  }

  public static j0 provideIoScope() {
    return d.b.d_2.d(CoroutineScopeModule.provideIoScope());
  }

  @Override
  public j0 get() {
    return provideIoScope();
  }

  /**
   * Created on the first create() call. Class initialization makes concurrent first calls see one
   * instance.
   */
  private static final class InstanceHolder {
    private static final IoScopeProvider instance = new IoScopeProvider();
  }
}
