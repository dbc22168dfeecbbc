package com.quavidex.api.aegis.data.api;

import com.quavidex.api.aegis.data.dto.AccountStatusDTO;
import com.quavidex.api.aegis.data.dto.EligibilityDTO;
import com.quavidex.api.aegis.data.dto.GetAdConsentDTO;
import com.quavidex.api.aegis.data.dto.PostAdConsentDTO;
import com.quavidex.api.aegis.data.dto.ReceiptDTO;
import com.quavidex.api.aegis.data.dto.TermsAndConditionsDTO;

import e.b.p.b.p;

import retrofit2.s;
import retrofit2.z.o;
import retrofit2.z.t;

/**
 * All paths fix the carrier segment; the ctn argument fills {ctn}.
 */
public interface SubscriptionApi {
    @retrofit2.z.f_2("carriers/att/ctns/{ctn}/subscription")
    p<s<AccountStatusDTO>> getSubscription(@retrofit2.z.s("ctn") String ctn);

    @retrofit2.z.b_2("carriers/att/ctns/{ctn}/subscription")
    p<s<Void>> deleteSubscription(@retrofit2.z.s("ctn") String ctn);

    @retrofit2.z.f_2("carriers/att/ctns/{ctn}/subscription/service_plans")
    p<s<EligibilityDTO>> getServicePlans(@retrofit2.z.s("ctn") String ctn);

    @o("carriers/att/ctns/{ctn}/subscription/subscribe")
    p<s<Void>> subscribe(@retrofit2.z.s("ctn") String ctn, @retrofit2.z.a ReceiptDTO receiptDTO);

    /**
     * The body is typed Object, so any serialisable value is accepted. The path matches
     * getSubscription and deleteSubscription.
     */
    @o("carriers/att/ctns/{ctn}/subscription")
    p<s<AccountStatusDTO>> updateSubscription(@retrofit2.z.s("ctn") String ctn, @retrofit2.z.a Object body);

    @retrofit2.z.f_2("carriers/att/ctns/{ctn}/subscription/terms_and_conditions")
    p<s<TermsAndConditionsDTO>> getTermsAndConditions(@retrofit2.z.s("ctn") String ctn, @t("tcId") String tcId);

    /**
     * Sends back the same DTO type that getTermsAndConditions returns.
     */
    @o("carriers/att/ctns/{ctn}/subscription/terms_and_conditions")
    p<s<Void>> acceptTerms(@retrofit2.z.s("ctn") String ctn, @retrofit2.z.a TermsAndConditionsDTO termsAndConditionsDTO);

    @retrofit2.z.f_2("carriers/att/ctns/{ctn}/subscription/consents")
    p<s<GetAdConsentDTO>> getAdConsents(@retrofit2.z.s("ctn") String ctn);

    /**
     * Reading returns GetAdConsentDTO but writing takes PostAdConsentDTO, whose fixed type string
     * differs.
     */
    @o("carriers/att/ctns/{ctn}/subscription/consents")
    p<s<Void>> updateAdConsent(@retrofit2.z.s("ctn") String ctn, @retrofit2.z.a PostAdConsentDTO postAdConsentDTO);
}
