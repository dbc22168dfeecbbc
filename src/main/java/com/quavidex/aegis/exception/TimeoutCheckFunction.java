/*
 * Stateless singleton used by SubscriptionVerifyTransformer's zipWith. It passes the poll counter
 * through and throws a TIMEOUT HiyaGenericException tagged GET_SUBSCRIPTION once the counter
 * reaches 6, the last value of that range.
 */
package com.quavidex.aegis.exception;

import com.quavidex.api.data.LibApiConstants;

import io.reactivex.rxjava3.functions.BiFunction;

public final class TimeoutCheckFunction implements BiFunction<Object, Integer, Object> {

    public static final TimeoutCheckFunction INSTANCE = new TimeoutCheckFunction();

    private TimeoutCheckFunction() {
    }

    @Override
    public Object apply(Object o, Integer integer) {
        if (integer == 6) {
            throw new HiyaGenericException(LibApiConstants.HTTP_ACTIONS.GET_SUBSCRIPTION,
                    "Attempt to verify subscription unsuccessful. Timing out.", ApiErrorType.TIMEOUT);
        }
        return integer;
    }
}
