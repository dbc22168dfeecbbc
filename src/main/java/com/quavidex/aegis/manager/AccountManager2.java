/*
 * Keeps account, plan-tier and trial state for the current user in ByteArrayPreferences, and wraps
 * the SubscriptionApi calls that read or change that state. The class has no fields besides its
 * injected collaborators, so every getter reads through to preferences. The network methods return
 * RxJava streams, and unless a ctn is passed in they use the stored one from getCarrier. The saved
 * tier (getServiceTier), the per-tier terms objects (getTierDto) and the trial flag together
 * answer the onboarding and registration checks and decide the AccountType. Terms accepted through
 * the API are written back into the slot for their tier, and cacheServiceInfo copies server flags
 * that later split BASIC and PREMIUM into sub-types.
 */
package com.quavidex.aegis.manager;

import android.content.Context;
import android.text.format.DateUtils;

import com.att.callprotect.R;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.google.firebase.installations.FirebaseInstallations;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.JsonParseException;
import com.quavidex.aegis.config.AppConfig;
import com.quavidex.aegis.preferences.ByteArrayPreferences;
import com.quavidex.aegis.remote.AnonymousIdStore;
import com.quavidex.aegis.remote.SubscriptionApi;
import com.quavidex.aegis.exception.ApiErrorType;
import com.quavidex.aegis.exception.HiyaGenericException;
import com.quavidex.aegis.exception.SubscriptionVerifyTransformer;
import com.quavidex.aegis.model.AccountType;
import com.quavidex.aegis.model.ServicePlans;
import com.quavidex.aegis.model.SpamBlockingConfigItem;
import com.quavidex.aegis.model.SubscriptionStringsKt;
import com.quavidex.aegis.model.TagBooleanType;
import com.quavidex.aegis.model.mapper.AdConsentMapper;
import com.quavidex.aegis.model.mapper.ServicePlansMapper;
import com.quavidex.aegis.util.CallDisplayUtils;
import com.quavidex.aegis.util.TelephonyUtils;
import com.quavidex.api.aegis.data.dto.AccountStatusDTO;
import com.quavidex.api.aegis.data.dto.EligibilityDTO;
import com.quavidex.api.aegis.data.dto.GetAdConsentDTO;
import com.quavidex.api.aegis.data.dto.ReceiptDTO;
import com.quavidex.api.aegis.data.dto.ServiceTierInfoDTO;
import com.quavidex.api.aegis.data.dto.TermsAndConditionsDTO;
import com.quavidex.api.data.LibApiConstants;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Observable;

import java.util.Objects;

import org.joda.time.LocalDate;

import retrofit2.Response;

public class AccountManager2 implements AegisPreferences {
    private final AnonymousIdStore accountStore;
    private final SubscriptionApi serviceApi;
    /**
     * Holds every value this class persists. Its trial expiry time feeds getRetryCount,
     * isSmsEnabled and getLastSyncTime, and both setCarrier and setLastSyncTime write it.
     */
    private final ByteArrayPreferences preferences;
    private final AdConsentMapper consentMapper;
    private final Context context;
    private final ServicePlansMapper servicePlanMapper;
    /**
     * Only isDebug is read from it, and only in isFirstLaunch and getAccountType, where it gates
     * the debug tier and debug trial overrides.
     */
    private final AppConfig networkState;

    public AccountManager2(AnonymousIdStore accountStore,
                           SubscriptionApi serviceApi,
                           ByteArrayPreferences preferences, AdConsentMapper consentMapper,
                           ServicePlansMapper servicePlanMapper,
                           Context context,
                           AppConfig networkState) {
        this.accountStore = accountStore;
        this.serviceApi = serviceApi;
        this.preferences = preferences;
        this.consentMapper = consentMapper;
        this.servicePlanMapper = servicePlanMapper;
        this.context = context;
        this.networkState = networkState;
    }

    /**
     * Refines a BASIC tier using flags written by cacheServiceInfo. MsPlusCpBasic is tested first,
     * so when both flags are TAG_TRUE the result is BASIC_FREE, and any value other than TAG_TRUE
     * counts as not set.
     */
    private AccountType resolveBasicAccountType() {
        AccountType accountType;
        if (preferences.getMsPlusCpBasic() == TagBooleanType.TAG_TRUE) {
            accountType = AccountType.BASIC_FREE;
        } else if (preferences.getBasicBusinessFree() == TagBooleanType.TAG_TRUE) {
            accountType = AccountType.BASIC_BUSINESS_FREE;
        } else {
            accountType = AccountType.BASIC;
        }
        return accountType;
    }

    /**
     * Same pattern for PREMIUM: PremiumFree wins over PremiumStandalone, and plain PREMIUM is the
     * fallback.
     */
    private AccountType resolvePremiumAccountType() {
        AccountType accountType;
        if (preferences.getPremiumFree() == TagBooleanType.TAG_TRUE) {
            accountType = AccountType.PREMIUM_FREE;
        } else if (preferences.getPremiumStandalone() == TagBooleanType.TAG_TRUE) {
            accountType = AccountType.PREMIUM_STANDALONE;
        } else {
            accountType = AccountType.PREMIUM;
        }
        return accountType;
    }

    /**
     * True when basic terms have been saved, either through saveTierRequest or through an
     * accepted-terms response for BASIC.
     */
    private boolean isBasicTierAvailable() {
        return getTierDto(ServiceTierInfoDTO.ServiceTier.BASIC) != null;

    }

    /**
     * Needs both the trial flag and saved basic terms, so a trial without basic terms gives false.
     */
    private boolean isAnyTierAvailable() {
        return isTrialActive() && isBasicTierAvailable();
    }

    /**
     * The HTTP response is not inspected, so the terms are saved for whatever response the stream
     * emits. A request that ends in an error emits nothing and saves nothing.
     */
    private void storeTermsResponse(TermsAndConditionsDTO postacceptTermsResponse, ServiceTierInfoDTO.ServiceTier tierInfo,
                                    Response<Void> r) {
        saveTierRequest(postacceptTermsResponse, tierInfo);
    }


    /**
     * Logs the raw eligibility DTO and maps it. Observable.just rejects null, so a null from the
     * mapper ends the stream with an error.
     */
    private io.reactivex.rxjava3.core.ObservableSource<ServicePlans> mapServicePlans(EligibilityDTO resp) {
        timber.log.Timber.d("getServicePlans -> servicePlanDTO : %s", resp);
        ServicePlans servicePlans = this.servicePlanMapper.toServicePlans(resp);
        return Observable.just(servicePlans );
    }

    /**
     * Posts a terms object with fixed field values for ctn and completes on the first response,
     * dropping its value. Any failure is replaced by a HiyaGenericException of type
     * VOICEMAIL_PROVISIONING_FAILURE, including a stream that completes empty (firstOrError then
     * signals NoSuchElementException), so callers see one error type. The ctn check throws at call
     * time rather than through the Completable.
     */
    private Completable verifySubscriptionWithTimeout(String ctn) {
        Preconditions.checkArgument(! Strings.isNullOrEmpty(ctn ));

        TermsAndConditionsDTO freshTcid = new TermsAndConditionsDTO();
        freshTcid.setId("99");
        freshTcid.setUrl("");
        freshTcid.setVersion("");

        return serviceApi
                .postTermsAndConditions(ctn, freshTcid)
                .firstOrError()
                .ignoreElement()
                .onErrorResumeNext(throwable -> Completable.error(
                        new HiyaGenericException(LibApiConstants.HTTP_ACTIONS.POST_TERMS_AND_CONDITIONS,
                                "Attempt to verify subscription unsuccessful. Timing out.",
                                ApiErrorType.VOICEMAIL_PROVISIONING_FAILURE)
                ));
    }

    /**
     * Sends the terms for ctn and, for each emitted response, stores the same terms object in the
     * slot for serviceTier. The caller's choice of tier therefore decides which slot is written.
     */
    private Observable<Response<Void>> acceptTermsRequest(String ctn, TermsAndConditionsDTO termsAndConditions,
                                                    ServiceTierInfoDTO.ServiceTier serviceTier) {
        Preconditions.checkArgument(! Strings.isNullOrEmpty(ctn ));
        Preconditions.checkArgument(termsAndConditions != null);
        return serviceApi
                .postTermsAndConditions(ctn, termsAndConditions)
                .doOnNext(s -> storeTermsResponse(termsAndConditions, serviceTier, s));
    }

    /**
     * Writes the premium plan tcid preference, which is the value getDisplayName returns. logout
     * passes null here.
     */
    @Override
    public void setAccessToken(String accessToken) {
        this.preferences.setPremiumPlanTcid(accessToken);
    }

    /**
     * True only when the saved tier is PREMIUM, no premium terms are stored and isAnyTierAvailable
     * is false. Example: saved PREMIUM with no premium terms, but a trial on and basic terms
     * stored, gives false.
     */
    @Override
    public boolean isOnboarded() {
        ServiceTierInfoDTO.ServiceTier savedServiceTier = getServiceTier();
        return savedServiceTier == ServiceTierInfoDTO.ServiceTier.PREMIUM
                && getTierDto(savedServiceTier) == null
                && ! isAnyTierAvailable();
    }

    @Override
    public void setReverseLookupCount(int count) {
        preferences.setReverseLimitCount(count);
    }

    /**
     * Counts from the stored trial expiry, and an expiry in the past, including a stored -1, gives
     * 0. Example: 36 hours left is 1 whole day plus 1, so 2, and 5 minutes left gives 1. The clock
     * is read twice, so the second difference can be slightly negative, but truncation toward zero
     * still yields 1.
     */
    @Override
    public int getRetryCount() {
        long trialExpiryTime = preferences.getTrialExpiryTime();
        long trialLeft = trialExpiryTime - System.currentTimeMillis();
        int days = 0;
        if (! (trialLeft < 0)) {
            long dayMillis = trialExpiryTime - System.currentTimeMillis();
            // whole days left, counting today
            days = (int) (dayMillis / DateUtils.DAY_IN_MILLIS) + 1;
        }
        return days;
    }

    /**
     * Whichever tier decides, the answer is whether that tier is BASIC. In a debug build with a
     * debug tier other than NONE, the debug tier decides; otherwise the saved tier does.
     */
    @Override
    public boolean isFirstLaunch() {
        boolean first;
        // isDebug is tested first, so isLoggedIn, which may write NONE into the debug tier, only
        // runs in debug builds.
        if (networkState.isDebug() && isLoggedIn()) {
            first = preferences.getDebugServiceTierInfo()
                    == ServiceTierInfoDTO.ServiceTier.BASIC;
        } else {
            first = getServiceTier()
                    == ServiceTierInfoDTO.ServiceTier.BASIC;
        }

        return first;
    }

    /**
     * Fetches the subscription for ctn and passes it through a SubscriptionVerifyTransformer built
     * for planDescription. The empty-ctn check in fetchAccountInfo applies here too.
     */
    @Override
    public Observable<AccountStatusDTO> fetchServiceTierInfo(String ctn,
                                                                           ServiceTierInfoDTO.ServiceTier planDescription) {
        return
                fetchAccountInfo(ctn)
                        .compose(new SubscriptionVerifyTransformer<>(planDescription));
    }

    @Override
    public void setAnalyticsEnabled(boolean isTrial) {
        preferences.setTrial(isTrial);
    }

    /**
     * Parses the stored JSON. On a JsonParseException the stored value is cleared, so the next
     * call does not fail on the same data, and null is returned.
     */
    @Override
    public SpamBlockingConfigItem getCustomBlockConfig() {
        SpamBlockingConfigItem userSettings;
        try {
            userSettings = CallDisplayUtils.fromJson(
                    preferences.getCustomBlockConfig(),
                    SpamBlockingConfigItem.class);
        } catch (JsonParseException e) {
            preferences.clearCustomBlockConfig();
            userSettings = null;
        }
        return userSettings;
    }

    /**
     * Reads the contact-detail upsell flag. resetAccount increments its dismissal counter and
     * markShown resets it.
     */
    @Override
    public boolean isPremium() {
        return preferences.shouldShowContactDetailUpsell();
    }

    /**
     * Sends consent for the stored ctn without first checking that it is set, unlike the calls
     * that go through fetchAccountInfo or updateDeviceDetails.
     */
    @Override
    public Observable<Response<Void>> postAdConsent(boolean hasConsent) {
        return this.serviceApi
                .postAdConsent(getCarrier(), consentMapper.toAdConsentDTO(hasConsent));
    }

    @Override
    public void clearCustomBlockConfig() {
        preferences.clearCustomBlockConfig();
    }

    /**
     * Writes NONE into an unset debug tier, so this getter has a side effect and later reads never
     * see null. It returns true for any debug tier other than NONE.
     */
    @Override
    public boolean isLoggedIn() {
        if (preferences.getDebugServiceTierInfo() == null) {
            preferences.setDebugServiceTierInfo(ServiceTierInfoDTO.ServiceTier.NONE);
        }

        return preferences.getDebugServiceTierInfo()
                != ServiceTierInfoDTO.ServiceTier.NONE;
    }

    @Override
    public void resetAccount() {
        preferences.incrementContactDetailUpsellDismissal();
    }

    @Override
    public void setNotificationsEnabled(boolean debug) {
        preferences.setHasSeenExpiryDialogDebug(debug);
    }

    /**
     * Conditions are checked in order and stop at the first false, so the carrier match and the
     * preference checks after it are skipped when no tier is saved.
     */
    @Override
    public boolean isRegistered() {
        ServiceTierInfoDTO.ServiceTier savedServiceTier = getServiceTier();

        return savedServiceTier != null
                && savedServiceTier != ServiceTierInfoDTO.ServiceTier.NONE
                && TelephonyUtils.isCarrierMatch(context)
                && isOnboardingComplete()
                && isLocationEnabled();
    }

    @Override
    public void setServiceTier(ServiceTierInfoDTO.ServiceTier serviceTier) {
        this.preferences.setServiceTierInfo(serviceTier);
    }

    /**
     * Calls deleteSubscription for the stored ctn.
     */
    @Override
    public Observable<Response<Void>> syncAccount() {
        return this.serviceApi.deleteSubscription(getCarrier());
    }

    @Override
    public void setPreloadApkVersion(int preloadApkVersion) {
        this.preferences.setPreloadApkVersion(preloadApkVersion);
    }

    /**
     * Accepts the given terms for the stored ctn and, on each response, saves them under the
     * currently saved tier.
     */
    @Override
    public Observable<Response<Void>> updateProfile(
            TermsAndConditionsDTO termsAndConditions) {
        return saveServiceTier(getCarrier(), termsAndConditions);
    }

    @Override
    public Observable<Response<Void>> updateDeviceInfo(ReceiptDTO receipt) {
        return updateDeviceDetails(getCarrier(), receipt);
    }

    /**
     * Copies six server-derived flags into preferences. Four of them are read back by
     * resolveBasicAccountType and resolvePremiumAccountType, so call this before getAccountType if
     * the sub-type should reflect the latest status.
     */
    @Override
    public void cacheServiceInfo(AccountStatusDTO userDetails) {
        this.preferences.setPremiumStandalone(SubscriptionStringsKt.getInvertedMobileSecurityPremium(userDetails));
        this.preferences.setPremiumFree(SubscriptionStringsKt.getZeroRatedStatus(userDetails));
        this.preferences.setMsPlusCpBasic(SubscriptionStringsKt.getOnlyTagCpBasic(userDetails));
        this.preferences.setBasicBusinessFree(SubscriptionStringsKt.getCpBasicStatus(userDetails));
        this.preferences.setPrepaid(SubscriptionStringsKt.getPrepaidStatus(userDetails));
        this.preferences.setFirstNet(SubscriptionStringsKt.getFirstNetStatus(userDetails));
    }

    /**
     * Only BASIC and PREMIUM have stored terms, and NONE, null or any other tier gives null.
     * saveTierRequest, by contrast, writes every non-BASIC tier into the premium slot.
     */
    @Override
    public TermsAndConditionsDTO getTierDto(
            ServiceTierInfoDTO.ServiceTier serviceTier) {
        TermsAndConditionsDTO termsAndConditions;
        if (serviceTier == ServiceTierInfoDTO.ServiceTier.BASIC) {
            termsAndConditions = preferences.getTermsAndConditions();
        } else if (serviceTier == ServiceTierInfoDTO.ServiceTier.PREMIUM) {
            termsAndConditions = preferences.getPremiumTermsAndConditions();
        } else {
            termsAndConditions = null;
        }
        timber.log.Timber.d("TermsAndConditionsDTO=%s", termsAndConditions);
        return termsAndConditions;
    }

    @Override
    public void disableEra() {
        preferences.disableEra();
    }

    /**
     * When voicemail is not yet marked provisioned, it verifies first and marks the flag only
     * after verification completes. A failure therefore leaves the flag unset, and the next call
     * sends the request again. Otherwise it completes at once without any request.
     */
    @Override
    public Completable getRegistrationStatus(String ctn) {
        Completable result = Completable.complete();
        if (! preferences.isVoicemailProvisioned()) {
            result = verifySubscriptionWithTimeout(ctn)
                    .andThen(Completable.fromAction(preferences::markVoicemailProvisioned));
        }
        return result;
    }

    /**
     * Writes null into the premium terms slot only; basic terms are left as they are.
     */
    @Override
    public void resetPreferences() {
        saveTierRequest(null, ServiceTierInfoDTO.ServiceTier.PREMIUM);
    }

    /**
     * Prefers premium terms and falls back to basic; throws NullPointerException when neither is
     * stored.
     */
    @Override
    public String getTermsUrl() {
        TermsAndConditionsDTO termsAndConditions = getTierDto(ServiceTierInfoDTO.ServiceTier.PREMIUM);

        if (termsAndConditions == null) {
            termsAndConditions = getTierDto(ServiceTierInfoDTO.ServiceTier.BASIC);
        }

        Objects.requireNonNull(termsAndConditions,
                "Should just crash at this point");
        return termsAndConditions.getUrl();
    }

    /**
     * The error message embeds the rejected value, for example <null> or <>.
     */
    @Override
    public Observable<ServicePlans> fetchServicePlans(String ctn) {
        Preconditions.checkArgument(! Strings.isNullOrEmpty(ctn),
                "ctn cannot be null or empty, was <" + ctn + ">");
        return this.serviceApi.getServicePlans(ctn)
                .flatMap(this::mapServicePlans);
    }

    @Override
    public void setSubscribeNotificationCount(int count) {
        preferences.setSubscribeNotificationCounts(count);
    }

    /**
     * Uses the saved tier, read at the moment of this call, to choose the slot the accepted terms
     * are stored in.
     */
    @Override
    public Observable<Response<Void>> saveServiceTier(String ctn, TermsAndConditionsDTO termsAndConditions) {
        return acceptTermsRequest(ctn, termsAndConditions, this.getServiceTier());
    }

    @Override
    public boolean shouldShowEra() {
        return preferences.shouldShowEra();
    }

    /**
     * Rejects a null or empty ctn with IllegalArgumentException before any request is built;
     * fetchCurrentTier and fetchServiceTierInfo rely on this check.
     */
    @Override
    public Observable<AccountStatusDTO> fetchAccountInfo(String ctn) {
        Preconditions.checkArgument(! Strings.isNullOrEmpty(ctn ));
        return serviceApi.getSubscription(ctn);
    }

    @Override
    public Observable<AccountStatusDTO> fetchCurrentTier() {
        return this.fetchAccountInfo(getCarrier());
    }

    @Override
    public Observable<Response<Void>> updateDeviceDetails(String ctn, ReceiptDTO detail) {
        Preconditions.checkArgument(! Strings.isNullOrEmpty(ctn ));
        return this.serviceApi.postSubscribe(ctn, detail);
    }

    /**
     * Depends only on the anonymous id store, not on preferences. resetTrial calls
     * clearAnonymousId on that store.
     */
    @Override
    public boolean isOnboardingComplete() {
        return ! Strings.isNullOrEmpty(accountStore.getAnonymousId());
    }

    /**
     * Both arguments must be non-empty. fetchTierForPhone passes its phone argument as tcid.
     */
    @Override
    public Observable<TermsAndConditionsDTO> requestTierChange(String ctn, String tcid) {
        Preconditions.checkArgument(! Strings.isNullOrEmpty(ctn ));
        Preconditions.checkArgument(! Strings.isNullOrEmpty(tcid));
        return serviceApi.getTermsAndConditions(ctn, tcid);
    }

    @Override
    public void setShowBanner(boolean showBanner) {
        preferences.setDebugTrial(showBanner);
    }

    @Override
    public boolean isTrialActive() {
        return preferences.isTrial();
    }

    @Override
    public void markShown() {
        preferences.resetContactDetailUpsell();
    }

    @Override
    public boolean isBiometricEnabled() {
        return preferences.isDebugTrial();
    }

    @Override
    public String getSessionToken() {
        return preferences.getBasicPlanTcid();
    }

    /**
     * Every call that does not take a ctn uses this stored value, which is set through
     * setCurrentUserCtn.
     */
    @Override
    public String getCarrier() {
        return preferences.getCurrentUserCtn();
    }

    /**
     * BASIC goes to the basic slot, and every other tier, including NONE and null, goes to the
     * premium slot. resetPreferences writes null here for PREMIUM.
     */
    @Override
    public void saveTierRequest(TermsAndConditionsDTO currentTier, ServiceTierInfoDTO.ServiceTier serviceTier) {
        if (serviceTier == ServiceTierInfoDTO.ServiceTier.BASIC) {
            preferences.setTermsAndConditions(currentTier);
        } else {
            preferences.setPremiumTermsAndConditions(currentTier);
        }
    }

    @Override
    public void setTermsAccepted(boolean isTermsAccepted) {
        preferences.setAccountProvisioningChecked(isTermsAccepted);
    }

    /**
     * Parses the text as an ISO date-time with Joda and stores its epoch millis as the trial
     * expiry time. Malformed text throws IllegalArgumentException before anything is stored.
     */
    @Override
    public void setCarrier(String ctn) {
        setLastSyncTime(org.joda.time.DateTime.parse(ctn).getMillis());
    }

    @Override
    public int getSubscribeNotificationCount() {
        return preferences.getSubscribeNotificationCounts();
    }

    /**
     * On first use there is no stored date, so the date is set to today and the count to 0; the
     * today branch below then raises it to 1.
     */
    @Override
    public void incrementReverseLookupCount() {
        if (preferences.getLastReverseLookupDate() == null) {
            preferences.setLastReverseLookupDate(LocalDate.now());
            preferences.setReverseLimitCount(0);
        }

        if (CallDisplayUtils.isToday(preferences.getLastReverseLookupDate())) {
            // Same day: the count is increased from getTodayReverseLookupCount(), so a stored 2 becomes 3. A
            // new day restarts at 1 with a fresh date.
            preferences.setReverseLimitCount(getTodayReverseLookupCount() + 1);
        } else {
            preferences.setLastReverseLookupDate(LocalDate.now());
            preferences.setReverseLimitCount(1);
        }
    }

    /**
     * Writes the debug tier that isLoggedIn and isFirstLaunch read, not the saved tier returned by
     * getServiceTier.
     */
    @Override
    public void cacheTier(ServiceTierInfoDTO.ServiceTier serviceTier) {
        this.preferences.setDebugServiceTierInfo(serviceTier);
    }

    @Override
    public ServiceTierInfoDTO.ServiceTier getServiceTier() {
        return preferences.getServiceTierInfo();
    }

    @Override
    public boolean isAccountLocked() {
        return preferences.hasSeenExpiryDialog();
    }

    /**
     * Returns the trial expiry millis, the same value that setCarrier and setLastSyncTime write.
     */
    @Override
    public long getLastSyncTime() {
        return preferences.getTrialExpiryTime();
    }

    /**
     * Posts a bare Object as the request body for the stored ctn.
     */
    @Override
    public Observable<AccountStatusDTO> fetchTierInfo() {
        return this.serviceApi.postSubscription(getCarrier(), new Object());
    }

    @Override
    public Observable<AccountStatusDTO> fetchTierInfoFor(ServiceTierInfoDTO.ServiceTier serviceTier) {
        return fetchServiceTierInfo(getCarrier(), serviceTier);
    }

    /**
     * Clears the premium terms and then the premium plan tcid. All other preferences remain,
     * unlike in resetTrial.
     */
    @Override
    public void logout() {
        resetPreferences();
        setAccessToken(null);
    }

    @Override
    public void markOnboardingDone() {
        preferences.markExpiryDialogSeen();
    }

    @Override
    public boolean isAdsAllowed() {
        return preferences.isAccountProvisioningChecked();
    }

    @Override
    public void setUserPhone(String phoneNumber) {
        preferences.setBasicPlanTcid(phoneNumber);
    }

    @Override
    public String getDisplayName() {
        return preferences.getPremiumPlanTcid();
    }

    @Override
    public void setDialerAarVersion(String aarVersion) {
        preferences.setDialerAarVersion(aarVersion);
    }

    @Override
    public Observable<Response<Void>> updateTier(TermsAndConditionsDTO termsAndConditions,
                                           ServiceTierInfoDTO.ServiceTier serviceTier) {
        return acceptTermsRequest(getCarrier(), termsAndConditions, serviceTier);
    }

    /**
     * The only setter here that validates its input. Rejecting null or empty keeps getCarrier's
     * value usable by the calls that check ctn.
     */
    @Override
    public void setCurrentUserCtn(String ctn) {
        Preconditions.checkArgument(! Strings.isNullOrEmpty(ctn));
        preferences.setCurrentUserCtn(ctn);
    }

    /**
     * True once a stored expiry has passed, and a stored -1 is excluded. Example: an expiry one
     * second ago gives true, and one an hour ahead gives false.
     */
    @Override
    public boolean isSmsEnabled() {
        return preferences.getTrialExpiryTime() != -1 &&
                preferences.getTrialExpiryTime() - System.currentTimeMillis() < 0;
    }

    @Override
    public void clearCustomCallConfig() {
        preferences.clearCustomCallConfig();
    }

    /**
     * Order matters: BASIC is checked before the trial, so a basic account never reports TRIAL,
     * while PREMIUM with an active trial does. The debug trial flag counts only in debug builds.
     * NONE or null without a trial gives UNKNOWN.
     */
    @Override
    public AccountType getAccountType() {
        ServiceTierInfoDTO.ServiceTier serviceTier = getServiceTier();
        boolean isTrialActive = preferences.isTrial()
                || (networkState.isDebug() && preferences.isDebugTrial());
        AccountType accountType;
        if (serviceTier == ServiceTierInfoDTO.ServiceTier.BASIC) {
            accountType = resolveBasicAccountType();
        } else if (isTrialActive) {
            accountType = AccountType.TRIAL;
        } else if (serviceTier == ServiceTierInfoDTO.ServiceTier.PREMIUM) {
            accountType = resolvePremiumAccountType();
        } else {
            accountType = AccountType.UNKNOWN;
        }

        return accountType;
    }

    @Override
    public void setLastSyncTime(long lastSyncTime) {
        preferences.setTrialExpiryTime(lastSyncTime);
    }

    @Override
    public Observable<ServicePlans> fetchAllServicePlans() {
        return fetchServicePlans(getCarrier());
    }

    @Override
    public boolean isAutoRenew() {
        // Both thresholds must be met. The first value is the one setPreloadVersion writes.
        return preferences.getPreloadAospVersion() >= 300
                && preferences.getPreloadApkVersion() >= 10605;
    }

    @Override
    public void setAutoRenew(boolean isSubscriptionExpired) {
        preferences.setNewTrial(isSubscriptionExpired);
    }

    @Override
    public void setPreloadVersion(int version) {
        preferences.setPreloadAospVersion(version);
    }

    @Override
    public boolean isVerified() {
        return preferences.isNewTrial();
    }

    /**
     * A count stored on an earlier day reads as 0 here but is not cleared;
     * incrementReverseLookupCount overwrites it on the next increment.
     */
    @Override
    public int getTodayReverseLookupCount() {
        if (preferences.getLastReverseLookupDate() != null &&
                CallDisplayUtils.isToday(preferences.getLastReverseLookupDate())) {
            return preferences.getReverseLimitCount();
        } else {
            return 0;
        }
    }

    /**
     * The preference key is the text of a string resource, so it is looked up through the Context
     * on every call.
     */
    @Override
    public boolean isBlockedCallNotificationsEnabled() {
        String key = context.getString(R.string.settings_blocked_call_notifications_switch);
        return preferences.isFlagSet(key);
    }

    /**
     * The Firebase token and installation are deleted on a new thread that is not awaited. The
     * preference and anonymous-id clearing runs at once on the calling thread, without waiting for
     * those calls.
     */
    @Override
    public void resetTrial() {
        new Thread(() -> {
            FirebaseMessaging.getInstance().deleteToken();
            FirebaseInstallations.getInstance().delete();
        }).start();
        preferences.clearAll();
        accountStore.clearAnonymousId();
    }

    /**
     * True when terms are stored for the saved tier, or when a trial is active and basic terms are
     * stored.
     */
    @Override
    public boolean isLocationEnabled() {
        ServiceTierInfoDTO.ServiceTier savedServiceTier = getServiceTier();
        timber.log.Timber.d("savedServiceTier=%s", savedServiceTier);
        return getTierDto(savedServiceTier) != null
                || isAnyTierAvailable();
    }

    @Override
    public Observable<GetAdConsentDTO> fetchAdConsent() {
        return serviceApi
                .getAdConsent(this.getCarrier());
    }

    /**
     * Requests terms for the stored ctn, using phone as the tcid.
     */
    @Override
    public Observable<TermsAndConditionsDTO> fetchTierForPhone(String phone) {
        return requestTierChange(getCarrier(), phone);
    }

    /**
     * True when no real tier is saved, that is, when it is null or NONE.
     */
    @Override
    public boolean hasPendingSync() {
        ServiceTierInfoDTO.ServiceTier serviceTier = getServiceTier();
        return serviceTier == null || serviceTier == ServiceTierInfoDTO.ServiceTier.NONE;
    }

    @Override
    public boolean isReady() {
        return preferences.hasSeenExpiryDialogDebug();
    }
}
