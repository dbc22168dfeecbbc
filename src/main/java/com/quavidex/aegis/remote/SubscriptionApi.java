package com.quavidex.aegis.remote;

import com.quavidex.api.aegis.data.dto.AccountStatusDTO;
import com.quavidex.api.aegis.data.dto.EligibilityDTO;
import com.quavidex.api.aegis.data.dto.GetAdConsentDTO;
import com.quavidex.api.aegis.data.dto.PostAdConsentDTO;
import com.quavidex.api.aegis.data.dto.ReceiptDTO;
import com.quavidex.api.aegis.data.dto.TermsAndConditionsDTO;

import e.b.p.b.p;

import retrofit2.z.a;
import retrofit2.z.s;

/**
 * SubscriptionRepository implements this by calling SubscriptionService methods with other names,
 * for example postSubscribe calls subscribe.
 */
public interface SubscriptionApi {

    p<EligibilityDTO> getServicePlans(@s("ctn") String ctn);

    p<AccountStatusDTO> getSubscription(@s("ctn") String ctn);

    p<GetAdConsentDTO> getAdConsent(@s("ctn") String ctn);

    p<TermsAndConditionsDTO> getTermsAndConditions(String ctn, String tcId);

    p<retrofit2.s<Void>> postTermsAndConditions(String ctn, @a TermsAndConditionsDTO terms);

    p<retrofit2.s<Void>> postSubscribe(@s("ctn") String ctn, @a ReceiptDTO receipt);

    /**
     * The body is an untyped Object handed to updateSubscription as is.
     */
    p<AccountStatusDTO> postSubscription(String ctn, Object subscription);

    p<retrofit2.s<Void>> deleteSubscription(String ctn);

    p<retrofit2.s<Void>> postAdConsent(@s("ctn") String ctn, @a PostAdConsentDTO body);
}
