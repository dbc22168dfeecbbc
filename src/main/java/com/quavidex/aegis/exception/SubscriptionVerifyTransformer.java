package com.quavidex.aegis.exception;

import com.quavidex.api.aegis.data.dto.AccountStatusDTO;
import com.quavidex.api.aegis.data.dto.ServiceTierInfoDTO;

import e.b.p.b.p;
import e.b.p.b.t;
import e.b.p.d.c_2;
import e.b.p.d.i_2;
import e.b.p.d.j_2;

import java.util.concurrent.TimeUnit;

public final class SubscriptionVerifyTransformer<T extends AccountStatusDTO> implements t<T, T> {

    private final ServiceTierInfoDTO.ServiceTier tier;

    public SubscriptionVerifyTransformer(ServiceTierInfoDTO.ServiceTier tier) {
        this.tier = tier;
    }

    private static i_2<Object, p<Long>> exponentialBackoff() {
            // The cast needs an Integer. TimeoutCheckFunction returns its attempt unchanged, which
            // satisfies this. Attempt 3 waits 8 s.
            return integer -> p.D0((long) Math.pow(2, (int) integer),
                    TimeUnit.SECONDS);
    }

    private boolean matchesTier(AccountStatusDTO accountStatusDTO) {
        // A trial passes whatever its tier. A null service tier info throws NullPointerException.
        return accountStatusDTO.getServiceTierInfo().getServiceTier() == tier
                || accountStatusDTO.getServiceTierInfo().isTrial();
    }

    private static p<Integer> retryRange() {
        // The 6 must match the value TimeoutCheckFunction treats as a timeout, so change both
        // together.
        return p.h0(1, 6);
    }

    private j_2<AccountStatusDTO> tierPredicate() {
        return accountStatusDTO -> matchesTier(accountStatusDTO);
    }

    private static c_2<Object, Integer, Object> timeoutCheck() {
        return TimeoutCheckFunction.INSTANCE;
    }

    // Re-polls with growing delays until the expected tier or a trial is reported
    @Override
    public p<T> a(p<T> upstream) {
        return upstream.i0(q ->
                q.O0(retryRange(), timeoutCheck())
                    .H(exponentialBackoff())
        ).z0(tierPredicate());
    }
}
