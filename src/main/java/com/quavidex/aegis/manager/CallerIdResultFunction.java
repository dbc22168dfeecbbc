/*
 * Raw RxJava Function that getCallerId uses to map the caller-ID reply. It casts the input to
 * CallerId, lets CallerIdHelper apply it to the stored request, holder and tier, and emits that
 * same holder. Because the holder is shared, the emitted value and the object getCallerId created
 * are one instance.
 */
package com.quavidex.aegis.manager;

import com.quavidex.aegis.data.dto.CallLookupRequest;
import com.quavidex.aegis.data.dto.ProfileResult;
import com.quavidex.api.aegis.data.dto.ServiceTierInfoDTO;
import com.quavidex.client.model.CallerId;

import io.reactivex.rxjava3.functions.Function;

public final class CallerIdResultFunction implements Function {
    public final CallerIdHelper callerIdHelper;
    public final CallLookupRequest callerIdRequest;
    public final ProfileResult resultHolder;
    public final ServiceTierInfoDTO.ServiceTier serviceTier;

    public CallerIdResultFunction(CallerIdHelper callerIdHelper, CallLookupRequest requestDto, ProfileResult resultHolder, ServiceTierInfoDTO.ServiceTier serviceTier) {
        this.callerIdHelper = callerIdHelper;
        callerIdRequest = requestDto;
        this.resultHolder = resultHolder;
        this.serviceTier = serviceTier;
    }

    @Override
    public final Object apply(Object t) {
        // A value that is not a CallerId fails here with ClassCastException, which RxJava's map
        // passes downstream as an error.
        callerIdHelper.handleCallerId(callerIdRequest, resultHolder, serviceTier, (CallerId) t);
        return resultHolder;
    }
}
