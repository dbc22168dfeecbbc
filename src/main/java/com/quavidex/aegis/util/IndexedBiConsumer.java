package com.quavidex.aegis.util;

import e.b.p.d.c_2;

public final class IndexedBiConsumer implements c_2 {
  public final int index;

  public IndexedBiConsumer(int index) {
    this.index = index;
  }

  @Override
  public final Object apply(Object throwable, Object retryCount) {
    Integer count = (Integer) retryCount;
    RetryUtils.validateRetryCount(index, throwable, count);
    return count;
  }
}
