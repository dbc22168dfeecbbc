package com.quavidex.aegis.di2;

import kotlinx.coroutines.j0;
import kotlinx.coroutines.k0;
import kotlinx.coroutines.x0;

/**
 * Nothing is stored. Each call goes back to k0.a for a scope.
 */
public abstract class CoroutineScopeModule {
  static j0 provideDefaultScope() {
    return k0.a(x0.b());
  }

  static j0 provideIoScope() {
    return k0.a(x0.c());
  }
}
