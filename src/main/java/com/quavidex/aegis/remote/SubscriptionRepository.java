/*
 * Implements the app's SubscriptionApi over the library client of the same simple name. Each call
 * passes the library Observable through shared transformers in a fixed order. Auth and
 * service-tier handling come first, then BodyTransformer for calls that return a DTO, then
 * ActionErrorTransformer to tag errors. Several calls end with RetryWithDelayTransformer. Ad
 * consent is cached as a status name in AppSettings: it is written after a fetch or a successful
 * post and read before any request. deleteSubscription clears the local data store before calling
 * the server.
 */
package com.quavidex.aegis.remote;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.quavidex.aegis.analytics.EventReporter;
import com.quavidex.aegis.client.mapping.AuthErrorTransformer;
import com.quavidex.aegis.client.mapping.BodyTransformer;
import com.quavidex.aegis.client.mapping.ServiceTierTransformer;
import com.quavidex.aegis.preferences.AppSettings;
import com.quavidex.aegis.data.db.room.contacts.LocalDataStore;
import com.quavidex.aegis.exception.ActionErrorTransformer;
import com.quavidex.aegis.exception.RetryWithDelayTransformer;
import com.quavidex.api.aegis.data.dto.AccountStatusDTO;
import com.quavidex.api.aegis.data.dto.EligibilityDTO;
import com.quavidex.api.aegis.data.dto.GetAdConsentDTO;
import com.quavidex.api.aegis.data.dto.PostAdConsentDTO;
import com.quavidex.api.aegis.data.dto.ReceiptDTO;
import com.quavidex.api.aegis.data.dto.TermsAndConditionsDTO;
import com.quavidex.api.data.LibApiConstants;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Observable;

import retrofit2.Response;

/**
 * This component is about making the api call and cache the response
 */

public class SubscriptionRepository implements SubscriptionApi {
    /**
     * Library client, named in full because this class's own interface has the same simple name.
     */
    private final com.quavidex.api.aegis.data.api.SubscriptionApi api;
    private final LocalDataStore dao;
    /**
     * Holds the cached ad consent, and is also handed to the auth and service-tier transformers.
     */
    private final AppSettings consentStore;
    /**
     * Receives each error that RetryWithDelayTransformer is about to retry.
     */
    private final EventReporter analytics;

    public SubscriptionRepository(com.quavidex.api.aegis.data.api.SubscriptionApi api,
            LocalDataStore dbClient, EventReporter analytics, AppSettings storeClient) {
        this.api = api;
        this.dao = dbClient;
        this.analytics = analytics;
        this.consentStore = storeClient;
    }

    /**
     * Returns a value only to fit Completable.fromCallable, which ignores it. The work is
     * clearAll, and if clearAll throws, the Completable errors and the delete request is never
     * made.
     */
    private Object clearCache() {
        dao.clearAll();

        return Completable.complete();
    }

    private void storeConsentStatus(GetAdConsentDTO response) {
        // UNAVAILABLE leaves the cache empty, so the next getAdConsent asks the server again; any
        // status other than ACCEPTED is stored as DENIED.
        if (response.getStatus() != GetAdConsentDTO.Status.UNAVAILABLE) {
            final PostAdConsentDTO.Status status;

            if (response.getStatus() == GetAdConsentDTO.Status.ACCEPTED) {
                status = PostAdConsentDTO.Status.ACCEPTED;
            } else {
                status = PostAdConsentDTO.Status.DENIED;
            }

            consentStore.setPostEraResult(status.getName());
        }
    }

    private void storePostedConsent(PostAdConsentDTO response) {
        consentStore.setPostEraResult(response.getStatus().getName());
    }

    /**
     * Any status other than ACCEPTED, including none at all, becomes DENIED.
     */
    private GetAdConsentDTO toGetAdConsent(PostAdConsentDTO response) {
        GetAdConsentDTO result = new GetAdConsentDTO();

        if (response.getStatus() == PostAdConsentDTO.Status.ACCEPTED) {
            result.setStatus(GetAdConsentDTO.Status.ACCEPTED);
        } else {
            result.setStatus(GetAdConsentDTO.Status.DENIED);
        }

        return result;
    }

    @Override
    public Observable<EligibilityDTO> getServicePlans(String ctn) {
        LibApiConstants.HTTP_ACTIONS action = LibApiConstants.HTTP_ACTIONS.GET_SERVICE_PLANS;
        // maxRetries 2 and not retryable: a 500 to 509 error on attempt 1 is retried once after 2
        // seconds, and any other failure ends with a TIMEOUT error.
        return api.getServicePlans(ctn)
                .compose(new AuthErrorTransformer<>(consentStore))
                .compose(new ServiceTierTransformer<>(consentStore))
                .compose(new BodyTransformer<>())
                .compose(new ActionErrorTransformer<>(action))
                .compose(new RetryWithDelayTransformer.Builder<EligibilityDTO>()
                        .setAction(action)
                        .setMaxRetries(2)
                        .setAnalytics(analytics)
                        .build());
    }

    @Override
    public Observable<Response<Void>> postTermsAndConditions(String ctn, TermsAndConditionsDTO tnc) {
        LibApiConstants.HTTP_ACTIONS action = LibApiConstants.HTTP_ACTIONS.POST_TERMS_AND_CONDITIONS;
        // No BodyTransformer, since the result is the raw Response; 500 to 509 errors get up to
        // two retries, after 2 and 4 seconds.
        return api.acceptTerms(ctn, tnc)
                .compose(new AuthErrorTransformer<>(consentStore))
                .compose(new ServiceTierTransformer<>(consentStore))
                .compose(new ActionErrorTransformer<>(action))
                .compose(new RetryWithDelayTransformer.Builder<Response<Void>>()
                        .setAction(action)
                        .setMaxRetries(3)
                        .setAnalytics(analytics)
                        .build());
    }

    @Override
    public Observable<AccountStatusDTO> getSubscription(String ctn) {
        LibApiConstants.HTTP_ACTIONS action = LibApiConstants.HTTP_ACTIONS.GET_SUBSCRIPTION;
        // ActionErrorTransformer sits before the retry step, so each failed attempt is tagged and
        // logged before handleRetry decides. The TIMEOUT error then wraps the tagged exception as
        // its cause.
        return api.getSubscription(ctn)
                .compose(new AuthErrorTransformer<>(consentStore))
                .compose(new ServiceTierTransformer<>(consentStore))
                .compose(new BodyTransformer<>())
                .compose(new ActionErrorTransformer<>(action))
                .compose(new RetryWithDelayTransformer.Builder<AccountStatusDTO>()
                        .setAction(action)
                        .setMaxRetries(3)
                        .setAnalytics(analytics)
                        .build());
    }

    @Override
    public Observable<Response<Void>> postSubscribe(String ctn, ReceiptDTO receipt) {
        // No retry step: a failed subscribe is tagged and handed straight to the caller.
        return api.subscribe(ctn, receipt)
                .compose(new AuthErrorTransformer<>(consentStore))
                .compose(new ServiceTierTransformer<>(consentStore))
                .compose(new ActionErrorTransformer<>(LibApiConstants.HTTP_ACTIONS.POST_SUBSCRIBE));
    }

    @Override
    public Observable<TermsAndConditionsDTO> getTermsAndConditions(String ctn, String tcId) {
        LibApiConstants.HTTP_ACTIONS action = LibApiConstants.HTTP_ACTIONS.GET_TERMS_AND_CONDITIONS;
        return api.getTermsAndConditions(ctn, tcId)
                .compose(new AuthErrorTransformer<>(consentStore))
                .compose(new ServiceTierTransformer<>(consentStore))
                .compose(new BodyTransformer<>())
                .compose(new ActionErrorTransformer<>(action))
                .compose(new RetryWithDelayTransformer.Builder<TermsAndConditionsDTO>()
                        .setAction(action)
                        .setMaxRetries(3)
                        .setAnalytics(analytics)
                        .build());
    }

    @Override
    public Observable<GetAdConsentDTO> getAdConsent(String ctn) {
        // Throws IllegalArgumentException at call time, before any Observable exists, for a null
        // or empty ctn.
        Preconditions.checkArgument(!Strings.isNullOrEmpty(ctn));

        String stringResult = consentStore.getPostEraResult();

        PostAdConsentDTO result = new PostAdConsentDTO();

        // Stays without a status when nothing is cached, which toGetAdConsent turns into DENIED.
        if (stringResult != null) {
            result.setStatus(PostAdConsentDTO.Status.fromString(stringResult));
        }

        Observable<GetAdConsentDTO> postedConsent = Observable.just(result)
                .map(this::toGetAdConsent);

        Observable<GetAdConsentDTO> source;

        // Only reached when no consent is cached. A fetched result is stored, and any error
        // resumes with postedConsent, so a first read while offline yields DENIED rather than an
        // error.
        if (stringResult == null) {
            source = api.getAdConsents(ctn)
                    .compose(new AuthErrorTransformer<>(consentStore))
                    .compose(new ServiceTierTransformer<>(consentStore))
                    .compose(new BodyTransformer<>())
                    .doOnNext(this::storeConsentStatus)
                    .onErrorResumeWith(postedConsent);
        } else {
            source = postedConsent;
        }

        return source.compose(new ActionErrorTransformer<>(LibApiConstants.HTTP_ACTIONS.GET_AD_CONSENT));
    }

    @Override
    public Observable<AccountStatusDTO> postSubscription(String ctn, Object body) {
        // Failures wait 2, 4 and 8 seconds between attempts, and the fourth failure ends with a
        // TIMEOUT error.
        LibApiConstants.HTTP_ACTIONS action = LibApiConstants.HTTP_ACTIONS.POST_SUBSCRIPTION;
        // This is the only call built with setRetryable(true). handleRetry throws for it only
        // after maxRetries, and every error retried is reported to analytics.
        return api.updateSubscription(ctn, body)
                .compose(new AuthErrorTransformer<>(consentStore))
                .compose(new ServiceTierTransformer<>(consentStore))
                .compose(new BodyTransformer<>())
                .compose(new ActionErrorTransformer<>(action))
                .compose(new RetryWithDelayTransformer.Builder<AccountStatusDTO>()
                        .setAction(action)
                        .setMaxRetries(3)
                        .setAnalytics(analytics)
                        .setRetryable(true)
                        .build());
    }

    @Override
    public Observable<Response<Void>> postAdConsent(String ctn, PostAdConsentDTO body) {
        // doOnComplete runs only when the request succeeds through the auth and tier steps, so a
        // failed post never changes the cached consent.
        return api.updateAdConsent(ctn, body)
                .compose(new AuthErrorTransformer<>(consentStore))
                .compose(new ServiceTierTransformer<>(consentStore))
                .doOnComplete(() -> storePostedConsent(body))
                .compose(new ActionErrorTransformer<>(LibApiConstants.HTTP_ACTIONS.POST_AD_CONSENT));
    }

    @Override
    public Observable<Response<Void>> deleteSubscription(String ctn) {
        // fromCallable runs clearCache on subscription, so local data is gone before the request
        // is sent and stays gone if the request fails.
        return Completable.fromCallable(this::clearCache)
                .andThen(api.deleteSubscription(ctn)
                        .compose(new AuthErrorTransformer<>(consentStore))
                        .compose(new ServiceTierTransformer<>(consentStore))
                        .compose(new ActionErrorTransformer<>(LibApiConstants.HTTP_ACTIONS.DELETE_SUBSCRIPTION)));
    }
}
