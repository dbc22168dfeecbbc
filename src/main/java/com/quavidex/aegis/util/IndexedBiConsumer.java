/*
 * Retry hook for Rx: checks the retry count against its configured index through RxExtensionsKt
 * and passes the count on.
 */
package com.quavidex.aegis.util;

import io.reactivex.rxjava3.functions.BiFunction;

public final class IndexedBiConsumer implements BiFunction {
  public final int index;

  public IndexedBiConsumer(int index) {
    this.index = index;
  }

  @Override
  public final Object apply(Object throwable, Object retryCount) {
    // The first argument, the error, is ignored; only the Integer count is used.
    Integer count = (Integer) retryCount;
    RxExtensionsKt.validateRetryCount(index, count);
    return count;
  }
}
