/*
 * Polls an account status stream until it reports the wanted service tier or a trial. repeatWhen
 * resubscribes after each completion. Each completion is zipped with a counter from 1 to 6 through
 * TimeoutCheckFunction, which throws a TIMEOUT error on the sixth. Otherwise count n becomes a
 * delay of 2^n seconds. takeUntil passes every status downstream and completes after the first
 * match, which also stops the repeats.
 */
package com.quavidex.aegis.exception;

import com.quavidex.api.aegis.data.dto.AccountStatusDTO;
import com.quavidex.api.aegis.data.dto.ServiceTierInfoDTO;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableTransformer;
import io.reactivex.rxjava3.functions.BiFunction;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.functions.Predicate;

import java.util.concurrent.TimeUnit;

public final class SubscriptionVerifyTransformer<T extends AccountStatusDTO> implements ObservableTransformer<T, T> {

    private final ServiceTierInfoDTO.ServiceTier tier;

    public SubscriptionVerifyTransformer(ServiceTierInfoDTO.ServiceTier tier) {
        this.tier = tier;
    }

    private static Function<Object, Observable<Long>> exponentialBackoff() {
            return integer -> Observable.timer((long) Math.pow(2, (int) integer),
                    TimeUnit.SECONDS);
    }

    private boolean matchesTier(AccountStatusDTO accountStatusDTO) {
        // A trial of any tier also counts as a match.
        return accountStatusDTO.getServiceTierInfo().getServiceTier() == tier
                || accountStatusDTO.getServiceTierInfo().isTrial();
    }

    private static Observable<Integer> retryRange() {
        return Observable.range(1, 6);
    }

    private Predicate<AccountStatusDTO> tierPredicate() {
        return accountStatusDTO -> matchesTier(accountStatusDTO);
    }

    private static BiFunction<Object, Integer, Object> timeoutCheck() {
        return TimeoutCheckFunction.INSTANCE;
    }

    // Re-polls with growing delays until the expected tier or a trial is reported
    @Override
    public Observable<T> apply(Observable<T> upstream) {
        // Delays after completions 1 to 5 are 2, 4, 8, 16 and 32 seconds, about 62 seconds in all
        // before the sixth completion fails.
        return upstream.repeatWhen(q ->
                q.zipWith(retryRange(), timeoutCheck())
                    .flatMap(exponentialBackoff())
        ).takeUntil(tierPredicate());
    }
}
