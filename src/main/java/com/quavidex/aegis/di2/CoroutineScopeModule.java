/*
 * Builds coroutine scopes bound to either the Default or the IO dispatcher.
 */
package com.quavidex.aegis.di2;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;

public abstract class CoroutineScopeModule {
  /**
   * Each call makes a new scope with its own Job, so cancelling one scope leaves scopes from other
   * calls running.
   */
  static CoroutineScope provideDefaultScope() {
    return CoroutineScopeKt.CoroutineScope(Dispatchers.getDefault());
  }

  static CoroutineScope provideIoScope() {
    return CoroutineScopeKt.CoroutineScope(Dispatchers.getIO());
  }
}
