/*
 * Stateless RxJava BiFunction singleton: it casts its second argument to Integer, passes both
 * arguments to PlusTrialViewModel.checkRetryTimeoutBridge, and returns that Integer unchanged.
 */
package com.quavidex.aegis.ui.plusTrial;

import io.reactivex.rxjava3.functions.BiFunction;

public final class PlusTrialCountCombiner implements BiFunction {
    public static final PlusTrialCountCombiner INSTANCE = new PlusTrialCountCombiner();

    private PlusTrialCountCombiner() { }

    @Override
    public final Object apply(Object t1, Object t2) {
        Integer count = (Integer) t2;
        PlusTrialViewModel.checkRetryTimeoutBridge(t1, count);
        return count;
    }
}
