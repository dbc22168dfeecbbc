package com.quavidex.api.aegis.data.api;

import com.quavidex.api.aegis.data.dto.IdentityEventDTO;
import com.quavidex.api.aegis.data.dto.IdentityLookupDTO;

import e.b.p.b.p;

import java.util.List;

import retrofit2.s;
import retrofit2.z.t;

/**
 * Every path fixes the carrier segment; the ctn argument fills the {ctn} placeholder.
 */
public interface CallerIdApi {
    @retrofit2.z.f_2("carriers/att/ctns/{ctn}/caller_id")
    p<s<IdentityLookupDTO>> getCallerId(@retrofit2.z.s("ctn") String ctn, @t("phoneInQuestion") String phoneInQuestion);

    /**
     * Same path as getCallLog; only the annotation sets the two apart.
     */
    @retrofit2.z.b_2("carriers/att/ctns/{ctn}/call_log")
    p<s<Void>> deleteCallLog(@retrofit2.z.s("ctn") String ctn);

    @retrofit2.z.f_2("carriers/att/ctns/{ctn}/call_log")
    p<s<List<IdentityEventDTO>>> getCallLog(@retrofit2.z.s("ctn") String ctn);
}
