/*
 * Declares the app's account and settings store: synchronous getters and setters for local flags,
 * counters, tokens and the cached service tier, alongside remote calls that return RxJava
 * Observable or Completable types, some wrapping Retrofit responses. In this document,
 * FcmTokenRegistrar reads the carrier value to register a push token, and LookupManager passes
 * that value into phone lookups. Implementations decide storage and threading. The interface
 * itself fixes no call order.
 */
package com.quavidex.aegis.manager;

import com.quavidex.aegis.model.AccountType;
import com.quavidex.aegis.model.ServicePlans;
import com.quavidex.aegis.model.SpamBlockingConfigItem;
import com.quavidex.api.aegis.data.dto.AccountStatusDTO;
import com.quavidex.api.aegis.data.dto.GetAdConsentDTO;
import com.quavidex.api.aegis.data.dto.ReceiptDTO;
import com.quavidex.api.aegis.data.dto.ServiceTierInfoDTO;
import com.quavidex.api.aegis.data.dto.TermsAndConditionsDTO;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Observable;

import retrofit2.Response;

public interface AegisPreferences {
    boolean isOnboarded();

    boolean isFirstLaunch();

    boolean isOnboardingComplete();

    boolean isTrialActive();

    boolean isBiometricEnabled();

    boolean isBlockedCallNotificationsEnabled();

    int getTodayReverseLookupCount();

    int getSubscribeNotificationCount();

    void incrementReverseLookupCount();

    long getLastSyncTime();

    /**
     * Returns a Completable, so callers learn only whether the call completed or failed, with no
     * value to read.
     */
    Completable getRegistrationStatus(String ctn);

    int getRetryCount();

    boolean hasPendingSync();

    boolean isAutoRenew();

    boolean isPremium();

    /**
     * Maps a ServiceTier to a TermsAndConditionsDTO. requestTierChange and fetchTierForPhone emit
     * this same type.
     */
    TermsAndConditionsDTO getTierDto(ServiceTierInfoDTO.ServiceTier tier);

    void disableEra();

    ServiceTierInfoDTO.ServiceTier getServiceTier();

    boolean isRegistered();

    SpamBlockingConfigItem getCustomBlockConfig();

    AccountType getAccountType();

    /**
     * FcmTokenRegistrar passes this value as the ctn when it registers a push token, and skips
     * registration when the value is null or empty. LookupManager passes it as the first argument
     * of each phone info request.
     */
    String getCarrier();

    boolean isLoggedIn();

    String getSessionToken();

    void setLastSyncTime(long time);

    void setAutoRenew(boolean shouldRenew);

    void markOnboardingDone();

    boolean isLocationEnabled();

    String getDisplayName();

    void resetAccount();

    void logout();

    void cacheServiceInfo(AccountStatusDTO item);

    void setAccessToken(String token);

    String getTermsUrl();

    Observable<GetAdConsentDTO> fetchAdConsent();

    Observable<AccountStatusDTO> fetchAccountInfo(String ctn);

    boolean isAccountLocked();

    void cacheTier(ServiceTierInfoDTO.ServiceTier tier);

    Observable<AccountStatusDTO> fetchTierInfo();

    void setPreloadApkVersion(int count);

    Observable<AccountStatusDTO> fetchCurrentTier();

    Observable<TermsAndConditionsDTO> requestTierChange(String ctn, String tier);

    /**
     * Observable<Response<Void>> hands the caller the Retrofit response envelope with no body, so
     * the HTTP status can be checked instead of a decoded value.
     */
    Observable<Response<Void>> updateDeviceInfo(ReceiptDTO deviceInfo);

    void setTermsAccepted(boolean accepted);

    Observable<ServicePlans> fetchAllServicePlans();

    Observable<ServicePlans> fetchServicePlans(String tier);

    Observable<AccountStatusDTO> fetchTierInfoFor(ServiceTierInfoDTO.ServiceTier tier);

    void resetPreferences();

    void saveTierRequest(TermsAndConditionsDTO request, ServiceTierInfoDTO.ServiceTier tier);

    /**
     * Takes the tier as a plain String, while updateTier and saveTierRequest take the ServiceTier
     * enum, so callers convert it themselves.
     */
    Observable<Response<Void>> saveServiceTier(String serviceTier, TermsAndConditionsDTO request);

    void setCarrier(String carrier);

    void resetTrial();

    void setUserPhone(String phone);

    Observable<Response<Void>> updateDeviceDetails(String ctn, ReceiptDTO deviceInfo);

    void setNotificationsEnabled(boolean enabled);

    Observable<TermsAndConditionsDTO> fetchTierForPhone(String phone);

    void setSubscribeNotificationCount(int count);

    void setPreloadVersion(int version);

    Observable<Response<Void>> syncAccount();

    void markShown();

    boolean isAdsAllowed();

    void setServiceTier(ServiceTierInfoDTO.ServiceTier serviceTier);

    Observable<AccountStatusDTO> fetchServiceTierInfo(String carrier, ServiceTierInfoDTO.ServiceTier tier);

    void setDialerAarVersion(String aarVersion);

    Observable<Response<Void>> postAdConsent(boolean consent);

    /**
     * Clears the custom call config that is kept in the preferences.
     */
    void clearCustomCallConfig();

    Observable<Response<Void>> updateProfile(TermsAndConditionsDTO preferences);

    Observable<Response<Void>> updateTier(TermsAndConditionsDTO request, ServiceTierInfoDTO.ServiceTier tier);

    boolean isSmsEnabled();

    boolean isVerified();

    void setCurrentUserCtn(String ctn);

    void setReverseLookupCount(int count);

    void setAnalyticsEnabled(boolean consent);

    void clearCustomBlockConfig();

    boolean shouldShowEra();

    void setShowBanner(boolean show);

    boolean isReady();
}
