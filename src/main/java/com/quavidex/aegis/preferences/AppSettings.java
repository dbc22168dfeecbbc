/*
 * Declares the settings contract the app reads and writes: tri-state account flags as
 * TagBooleanType, per-key cache TTLs, one-shot permission and dialog flags, usage counters, and
 * stored server results such as the service tier and the post-ERA string. SharedPrefsAppSettings
 * backs every method with one SharedPreferences store, so a value written through one method is
 * visible to its matching getter.
 */
package com.quavidex.aegis.preferences;

import com.quavidex.aegis.model.TagBooleanType;
import com.quavidex.api.aegis.data.dto.ServiceTierInfoDTO;

public interface AppSettings {
    TagBooleanType getBasicBusinessFree();

    TagBooleanType getMsPlusCpBasic();

    /**
     * In SharedPrefsAppSettings this returns 0 when no TTL is stored for the key.
     */
    long getCacheTtl(String key);

    void setUnknownCallersConfig(String unknownCallersConfig);

    /**
     * Unlike shouldRequestPermission, this read also clears the flag, so in SharedPrefsAppSettings
     * only the first call after a fresh or cleared store returns true.
     */
    boolean consumeShouldRequestPermission();

    boolean shouldSendInstallData();

    /**
     * Returns the count after adding one, so a first call on an empty store returns 1.
     */
    int incrementBlockedNumbersCount();

    String getAdvertisingId();

    boolean shouldShowPermissionRationale();

    void clearBlockedPrivateCallers();

    String getDialerAarVersion();

    TagBooleanType getFirstNet();

    void setShouldShowMobileSecurityLaunched(boolean shouldShowMobileSecurityLaunched);

    void resetSpamBlockDialogAndOpenedCount();

    void setForceUpgradeDismissedVersion(int version);

    boolean isMobileSecurityPromoShown();

    int getMobileSecurityPromoCountdown();

    TagBooleanType getPrepaid();

    void markPermissionRationaleShown();

    TagBooleanType getPremiumStandalone();

    boolean shouldShowInAppRating();

    void setCurrentAppVersionCode(int versionCode);

    void clearCachedData();

    String getUnknownCallersConfig();

    void setAdvertisingId(String advertisingId);

    boolean shouldRequestPermission();

    void setCacheTtl(String key, long ttl);

    void markSpamBlockDialogSeen();

    ServiceTierInfoDTO.ServiceTier getServiceTierInfo();

    void setSendInstallData(boolean sendInstallData);

    void setMobileSecurityPromoCountdown(int countdown);

    boolean isTrial();

    void setShouldShowInAppRating(boolean shouldShowInAppRating);

    boolean isDebugTrial();

    String getCurrentUserCtn();

    void setAccountProvisioningChecked(boolean checked);

    int getSubscribeNotificationCounts();

    String getPostEraResult();

    void setPostEraResult(String postEraApiResult);

    boolean hasSeenSpamBlockDialog();

    int getForceUpgradeDismissedVersion();

    int getCurrentAppVersionCode();

    int incrementSpamReportSentCount();

    void dismissSpamRiskCallToAction();

    void incrementAppOpenedCount();

    void setMobileSecurityPromoShown(boolean promoShown);

    int getBlockedNumbersCount();

    void clearSpamBlockingConfig();

    boolean shouldShowSpamRiskCallToAction();

    boolean shouldShowMobileSecurityLaunched();

    void clearCallLog();

    int getAppOpenedCount();

    int getSpamReportSentCount();
}
