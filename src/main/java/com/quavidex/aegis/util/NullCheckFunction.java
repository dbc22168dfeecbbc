/*
 * Shared singleton mapper that runs each value through RxUtils.identity and returns the same
 * reference.
 */
package com.quavidex.aegis.util;

import io.reactivex.rxjava3.functions.Function;

public final class NullCheckFunction implements Function<Object, Object> {
  public static final NullCheckFunction INSTANCE = new NullCheckFunction();

  private NullCheckFunction() { }

  @Override
  public final Object apply(Object obj) {
    RxUtils.identity(obj);
    return obj;
  }
}
