/*
 * Declares Retrofit endpoints for a subscriber's plan: reading, updating and deleting the
 * subscription, listing service plans, posting a purchase receipt, and reading or accepting terms
 * and ad consents. Every call takes the ctn path value and returns an Observable of the full
 * Response, so callers branch on status codes.
 */
package com.quavidex.api.aegis.data.api;

import com.quavidex.api.aegis.data.dto.AccountStatusDTO;
import com.quavidex.api.aegis.data.dto.EligibilityDTO;
import com.quavidex.api.aegis.data.dto.GetAdConsentDTO;
import com.quavidex.api.aegis.data.dto.PostAdConsentDTO;
import com.quavidex.api.aegis.data.dto.ReceiptDTO;
import com.quavidex.api.aegis.data.dto.TermsAndConditionsDTO;

import io.reactivex.rxjava3.core.Observable;

import retrofit2.Response;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface SubscriptionApi {
    @retrofit2.http.GET("carriers/att/ctns/{ctn}/subscription")
    Observable<Response<AccountStatusDTO>> getSubscription(@retrofit2.http.Path("ctn") String ctn);

    @retrofit2.http.DELETE("carriers/att/ctns/{ctn}/subscription")
    Observable<Response<Void>> deleteSubscription(@retrofit2.http.Path("ctn") String ctn);

    @retrofit2.http.GET("carriers/att/ctns/{ctn}/subscription/service_plans")
    Observable<Response<EligibilityDTO>> getServicePlans(@retrofit2.http.Path("ctn") String ctn);

    /**
     * Posts the receipt to the subscribe path, separate from updateSubscription, which posts to
     * the base subscription path.
     */
    @POST("carriers/att/ctns/{ctn}/subscription/subscribe")
    Observable<Response<Void>> subscribe(@retrofit2.http.Path("ctn") String ctn, @retrofit2.http.Body ReceiptDTO receiptDTO);

    /**
     * The body is typed Object, so Gson serializes whatever runtime type is passed; the reply is
     * parsed as AccountStatusDTO.
     */
    @POST("carriers/att/ctns/{ctn}/subscription")
    Observable<Response<AccountStatusDTO>> updateSubscription(@retrofit2.http.Path("ctn") String ctn, @retrofit2.http.Body Object body);

    /**
     * tcId goes as a query parameter and is left off the URL when null.
     */
    @retrofit2.http.GET("carriers/att/ctns/{ctn}/subscription/terms_and_conditions")
    Observable<Response<TermsAndConditionsDTO>> getTermsAndConditions(@retrofit2.http.Path("ctn") String ctn, @Query("tcId") String tcId);

    /**
     * Sends a TermsAndConditionsDTO back to the same path used to fetch the terms.
     */
    @POST("carriers/att/ctns/{ctn}/subscription/terms_and_conditions")
    Observable<Response<Void>> acceptTerms(@retrofit2.http.Path("ctn") String ctn, @retrofit2.http.Body TermsAndConditionsDTO termsAndConditionsDTO);

    @retrofit2.http.GET("carriers/att/ctns/{ctn}/subscription/consents")
    Observable<Response<GetAdConsentDTO>> getAdConsents(@retrofit2.http.Path("ctn") String ctn);

    /**
     * The body carries the chosen status and the fixed type from PostAdConsentDTO.
     */
    @POST("carriers/att/ctns/{ctn}/subscription/consents")
    Observable<Response<Void>> updateAdConsent(@retrofit2.http.Path("ctn") String ctn, @retrofit2.http.Body PostAdConsentDTO postAdConsentDTO);
}
