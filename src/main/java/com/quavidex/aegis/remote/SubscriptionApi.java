/*
 * Declares the app's subscription calls as RxJava Observables: plan eligibility, subscription
 * status and update, ad consent, terms and conditions, receipt-based subscribing and deletion.
 * SubscriptionRepository implements it over the library client of the same simple name. Calls
 * typed Response<Void> expose only the HTTP response, with no body. Path binds ctn into the URL
 * and Body sends the DTO as the request body.
 */
package com.quavidex.aegis.remote;

import com.quavidex.api.aegis.data.dto.AccountStatusDTO;
import com.quavidex.api.aegis.data.dto.EligibilityDTO;
import com.quavidex.api.aegis.data.dto.GetAdConsentDTO;
import com.quavidex.api.aegis.data.dto.PostAdConsentDTO;
import com.quavidex.api.aegis.data.dto.ReceiptDTO;
import com.quavidex.api.aegis.data.dto.TermsAndConditionsDTO;

import io.reactivex.rxjava3.core.Observable;

import retrofit2.http.Body;
import retrofit2.http.Path;

public interface SubscriptionApi {

    Observable<EligibilityDTO> getServicePlans(@Path("ctn") String ctn);

    Observable<AccountStatusDTO> getSubscription(@Path("ctn") String ctn);

    Observable<GetAdConsentDTO> getAdConsent(@Path("ctn") String ctn);

    Observable<TermsAndConditionsDTO> getTermsAndConditions(String ctn, String tcId);

    Observable<retrofit2.Response<Void>> postTermsAndConditions(String ctn, @Body TermsAndConditionsDTO terms);

    Observable<retrofit2.Response<Void>> postSubscribe(@Path("ctn") String ctn, @Body ReceiptDTO receipt);

    Observable<AccountStatusDTO> postSubscription(String ctn, Object subscription);

    Observable<retrofit2.Response<Void>> deleteSubscription(String ctn);

    Observable<retrofit2.Response<Void>> postAdConsent(@Path("ctn") String ctn, @Body PostAdConsentDTO body);
}
