/*
 * Stateless singleton RxJava BiFunction that hands an error and its retry count to
 * FcmTokenRegistrar.retryAttempt and returns the count unchanged.
 */
package com.quavidex.aegis.manager;

import io.reactivex.rxjava3.functions.BiFunction;

public final class ErrorCountFunction implements BiFunction {
    public static final ErrorCountFunction INSTANCE = new ErrorCountFunction();

    private ErrorCountFunction() {
    }

    @Override
    public final Object apply(Object p1, Object p2) {
        Throwable error = (Throwable) p1;
        Integer count = (Integer) p2;
        FcmTokenRegistrar.retryAttempt(error, count);
        return count;
    }
}
