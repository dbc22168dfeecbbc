/*
 * Persists the app's settings in one SharedPreferences store, each value under a fixed string key,
 * and implements AppSettings with plain get/put pairs plus a few read-modify-write helpers. Every
 * write goes through edit() and apply(), so the next read sees the new value at once while the
 * disk write happens later. Several getters also move legacy keys on read: they copy the old
 * value, inverted in one case, to its current key and delete the old key, so each move happens
 * once. Tri-state flags are stored as the int value of a TagBooleanType, and objects as JSON
 * strings through CallDisplayUtils.
 */
package com.quavidex.aegis.preferences;

import android.content.SharedPreferences;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.quavidex.aegis.config.AppConfig;
import com.quavidex.aegis.model.TagBooleanType;
import com.quavidex.aegis.util.CallDisplayUtils;
import com.quavidex.aegis.util.Constants;
import com.quavidex.api.aegis.data.dto.ServiceTierInfoDTO;
import com.quavidex.api.aegis.data.dto.TermsAndConditionsDTO;

import java.util.Map;

import org.joda.time.LocalDate;

/**
 * Keys and accessors for managing app setting preferences
 */
public class SharedPrefsAppSettings implements AppSettings {

    /**
     * Each constant is the name a value is stored under on the device, so changing a string makes
     * any value already saved under the old name unreachable through these accessors.
     */
    private static final String USER_BLOCKED_NUMBERS_COUNT_KEY = "USER_BLOCKED_NUMBERS_COUNT";


    private static final String APP_OPENED_COUNT_KEY = "APP_OPENED_COUNT";
    private static final String SHOULD_SHOW_IN_APP_RATING = "SHOULD_SHOW_IN_APP_RATING";
    private static final String SPAM_REPORT_SENT_COUNT_KEY = "SPAM_REPORT_SENT_COUNT";
    private static final String ADVERTISING_ID_KEY = "advertising_id";

    private static final String HIYA_CURRENT_USER_CTN_KEY = "HIYA_CURRENT_USER_CTN_KEY";
    private static final String HIYA_SHOULD_SHOW_ERA = "HIYA_SHOULD_SHOW_ERA";
    private static final String HIYA_SHOULD_SHOW_MARKETING = "HIYA_SHOULD_SHOW_MARKETING";
    private static final String HIYA_SHOULD_REQUEST_PERMISSION = "HIYA_SHOULD_REQUEST_PERMISSION";
    private static final String HIYA_SHOULD_SHOW_REQUEST_PERMISSION_RATIONALE =
            "HIYA_SHOULD_SHOW_REQUEST_PERMISSION_RATIONALE";
    private static final String HIYA_SUBSCRIBE_NOTIFICATION_COUNTS = "HIYA_SUBSCRIBE_NOTIFICATION_COUNTS";
    private static final String UNKNOWN_CALLERS_CONFIG_KEY = "unknown_callers_config";
    private static final String PREFERENCES_PREMIUM_TERMS_AND_CONDITIONS = "premium_terms_and_conditions";
    private static final String PREFERENCES_TERMS_AND_CONDITIONS = "terms_and_conditions";
    private static final String PREFERENCES_SERVICE_TIER_INFO = "service_tier_info";
    private static final String PREFERENCES_IS_TRIAL_KEY = "is_trial";
    private static final String PREFERENCES_IS_DEBUG_TRIAL_KEY = "is_debug_trial";
    private static final String PREFERENCES_DEBUG_SERVICE_TIER_INFO = "debug_service_tier_info";
    private static final String PREFERENCES_IS_PREPAID = "is_prepaid";
    private static final String PREFERENCES_IS_PREMIUM_STANDALONE = "is_premium_standalone";
    /**
     * Legacy key read only by getPremiumStandalone, which moves its inverted value to
     * PREFERENCES_IS_PREMIUM_STANDALONE and then deletes it.
     */
    private static final String PREFERENCES_IS_MOBILE_SECURITY_PREMIUM = "is_mobile_security_premium";
    private static final String PREFERENCES_IS_MS_PLUS_CP_BASIC = "is_ms_plus_cp_basic";
    private static final String PREFERENCES_IS_BASIC_BUINIESS_FREE = "is_basic_business_free";
    private static final String PREFERENCES_IS_FIRSTNET = "is_firstnet";
    /**
     * Legacy key read only by getPremiumFree, which copies its value to
     * PREFERENCES_IS_PREMIUM_FREE and then deletes it.
     */
    private static final String PREFERENCES_IS_ZERO_RATED = "is_zero_rated";
    private static final String PREFERENCES_IS_PREMIUM_FREE = "is_premium_free";
    private static final String TRIAL_EXPIRY_TIME_KEY = "trial_expiry_time";
    private static final String HAS_SEEN_EXPIRY_DIALOG_KEY = "has_seen_expiry_dialog";
    private static final String IS_ACCOUNT_PROVISIONING_CHECKED_KEY = "check_account_provisioning_status";
    private static final String HAS_SEEN_EXPIRY_DIALOG_DEBUG_KEY = "has_seen_expiry_dialog_debug";
    private static final String LAST_REVERSE_LOOKUP_DATE_KEY = "last_reverse_lookup_date";
    private static final String REVERSE_LIMIT_COUNT_KEY = "reverse_limit_count";
    private static final String PREFERENCES_KEY_CURRENT_APP_VERSION_CODE = "current_app_version_code";
    private static final String COUNT_DOWN_TO_SHOW_MOBILE_SECURITY_PROMO =
            "count_down_to_show_mobile_security_promo";
    private static final String MOBILE_SECURITY_PROMO_SHOWN = "mobile_security_promo_shown";
    private static final String IS_NEW_TRIAL = "is_new_trial";
    private static final String VOICEMAIL_PROVISIONING_CHECK = "SEND_TO_VOICEMAIL_PROVISIONED";
    private static final String HIYA_SHOULD_SHOW_SPAM_RISK_CALL_TO_ACTION = "HIYA_SHOULD_SHOW_SPAM_RISK_CALL_TO_ACTION";
    private static final String HAS_SEEN_SPAM_BLOCK_DIALOG = "HAS_SEEN_SPAM_BLOCK_DIALOG";
    private static final String SHOULD_SHOW_MOBILE_SECURITY_LAUNCHED = "SHOULD_SHOW_MOBILE_SECURITY_LAUNCHED";

    private static final String BASIC_PLAN_TCID_KEY = "BASIC_PLAN_TCID_KEY";
    private static final String PREMIUM_PLAN_TCID_KEY = "PREMIUM_PLAN_TCID_KEY";

    private static final String SEND_INSTALL_DATA_KEY = "send_install_data";
    private static final String POST_ERA_RESULT_KEY = "post_era_result";


    private static final String CUSTOM_BLOCK_CONFIG_KEY = "custom_block_config";
    private static final String CUSTOM_CALL_CONFIG_KEY = "custom_call_config";

    private static final String FORCE_UPGRADE_DISMISSED_VERSION = "force_upgrade_dismissed_version";

    private static final String PREINSTALLED_APK_VERSION = "preload_apk_version";
    private static final String PREINSTALLED_AOSP_VERSION = "preload_aosp_version";

    private static final String HIYA_AAR_VERSION_IN_DIALER = "hiya_aar_version_in_dialer";

    private static final String DIALER_SERVICE_SHOW_CONTACT_DETAIL_UPSELL = "show_contact_detail_upsell";
    private static final String DIALER_SERVICE_DISMISS_CONTACT_DETAIL_UPSELL = "dismiss_contact_detail_upsell";

    /**
     * Legacy TTL keys, read only by getCacheTtl to move their values under the current denylist
     * and allowlist cache keys.
     */
    private static final String BLACKLIST_TTL_KEY = "blacklist_key";
    private static final String WHITELIST_TTL_KEY = "whitelist_key";


    /**
     * The one backing store for every accessor; protected so subclasses can read and write further
     * keys in the same store.
     */
    protected final SharedPreferences prefs;

    private final AppConfig identity;


    /**
     * Keeps both references as given; nothing is read from the store until an accessor runs.
     */
    public SharedPrefsAppSettings(SharedPreferences prefs, AppConfig identity) {
        this.prefs = prefs;
        this.identity = identity;
    }

    /**
     * Deletes the post-ERA entry whatever its stored type, which getPostEraResult relies on,
     * because remove succeeds where getString would fail on a non-string value.
     */
    private void clearPostEraResult() {
        prefs.edit()
                .remove(POST_ERA_RESULT_KEY)
                .apply();
    }

    /**
     * Finds the runtime class of the value stored under key by scanning getAll(), since
     * SharedPreferences offers no typed probe; returns null when the key is absent, so callers can
     * tell a missing value from a mistyped one.
     */
    private Class<?> getStoredValueClass(String key) {
        if (prefs.contains(key)) {
            Map<String, ?> map = prefs.getAll();
            if (map.containsKey(key)) {
                return map.get(key).getClass();
            }
        }
        return null;
    }


    /**
     * Tri-state read: a missing key yields the TAG_UNDEFINED value, which fromValue maps back to
     * TAG_UNDEFINED, so "never set" stays distinct from an explicit false. The other
     * TagBooleanType getters follow the same pattern.
     */
    @Override
    public TagBooleanType getBasicBusinessFree() {
        int i = prefs.getInt(PREFERENCES_IS_BASIC_BUINIESS_FREE, TagBooleanType.TAG_UNDEFINED.getValue());
        return TagBooleanType.Companion.fromValue(i);
    }

    @Override
    public TagBooleanType getMsPlusCpBasic() {
        int i = prefs.getInt(PREFERENCES_IS_MS_PLUS_CP_BASIC, TagBooleanType.TAG_UNDEFINED.getValue());
        return TagBooleanType.Companion.fromValue(i);
    }

    /**
     * Reopens the contact-detail upsell in one edit: the dismissal count restarts at 0 and the
     * show flag is set back to true, undoing what incrementContactDetailUpsellDismissal does after
     * repeated dismissals.
     */
    public void resetContactDetailUpsell() {
        prefs.edit()
                .putInt(DIALER_SERVICE_DISMISS_CONTACT_DETAIL_UPSELL, 0)
                .putBoolean(DIALER_SERVICE_SHOW_CONTACT_DETAIL_UPSELL, true)
                .apply();
    }

    /**
     * Returns the TTL stored for key, or 0 if none. When a legacy key exists and key is the
     * matching denylist or allowlist key, the legacy value is returned and also written over
     * whatever the current key holds. For example, a legacy value of 5000 becomes the denylist
     * TTL, the legacy key is removed, and later calls read 5000 from the current key.
     */
    @Override
    public long getCacheTtl(String key) {
        // Legacy TTL keys are moved to the current cache keys on first read
        if (prefs.contains(BLACKLIST_TTL_KEY)
                && key.equals(Constants.TTLCache.DENYLIST.getKey())) {
            long time = prefs.getLong(BLACKLIST_TTL_KEY, 0);
            // The legacy key is removed before the new key is written, so this branch runs only
            // once; after that, requests for the key fall through to the plain read.
            prefs.edit().remove(BLACKLIST_TTL_KEY).apply();
            setCacheTtl(Constants.TTLCache.DENYLIST.getKey(), time);
            return time;
        }
        if (prefs.contains(WHITELIST_TTL_KEY)
                && key.equals(Constants.TTLCache.ALLOWLIST.getKey())) {
            long time = prefs.getLong(WHITELIST_TTL_KEY, 0);
            prefs.edit().remove(WHITELIST_TTL_KEY).apply();
            setCacheTtl(Constants.TTLCache.ALLOWLIST.getKey(), time);
            return time;
        } else {
            return prefs.getLong(key, 0);
        }
    }

    public void setDialerAarVersion(String aarVersion) {
        prefs.edit().putString(HIYA_AAR_VERSION_IN_DIALER, aarVersion).apply();
    }

    @Override
    public void setUnknownCallersConfig(String unknownCallersConfig) {
        prefs.edit().putString(UNKNOWN_CALLERS_CONFIG_KEY, unknownCallersConfig).apply();
    }

    /**
     * checkNotNull throws a NullPointerException on null before anything is written, so this
     * setter never stores a null user CTN.
     */
    protected void setCurrentUserCtn(String currentUserCtn) {
        Preconditions.checkNotNull(currentUserCtn);
        prefs.edit().putString(HIYA_CURRENT_USER_CTN_KEY, currentUserCtn).apply();
    }

    /**
     * One-shot read: returns the stored flag, which is true when never set, and then stores false.
     * The first call therefore returns true and every later call returns false until the store is
     * cleared. shouldRequestPermission reads the same key without changing it.
     */
    @Override
    public boolean consumeShouldRequestPermission() {
        boolean shouldRequest = prefs.getBoolean(HIYA_SHOULD_REQUEST_PERMISSION, true);
        prefs.edit().putBoolean(HIYA_SHOULD_REQUEST_PERMISSION, false).apply();
        return shouldRequest;
    }

    public void setBasicBusinessFree(TagBooleanType isBasicBusinessFree) {
        prefs.edit().putInt(PREFERENCES_IS_BASIC_BUINIESS_FREE, isBasicBusinessFree.getValue()).apply();
    }

    /**
     * Defaults to true until setSendInstallData stores a value.
     */
    @Override
    public boolean shouldSendInstallData() {
        return prefs.getBoolean(SEND_INSTALL_DATA_KEY, true);
    }

    public void setMsPlusCpBasic(TagBooleanType isMsPlusCpBasic) {
        prefs.edit().putInt(PREFERENCES_IS_MS_PLUS_CP_BASIC, isMsPlusCpBasic.getValue()).apply();
    }

    /**
     * Read-modify-write with pre-increment: the stored count goes up by one and the new value is
     * returned. For example, 4 stored becomes 5 and 5 is returned; a missing key counts as 0.
     */
    @Override
    public int incrementBlockedNumbersCount() {
        int count = prefs.getInt(USER_BLOCKED_NUMBERS_COUNT_KEY, 0);
        prefs.edit().putInt(USER_BLOCKED_NUMBERS_COUNT_KEY, ++count).apply();
        return count;
    }

    public void setBasicPlanTcid(String tcid) {
        prefs.edit().putString(BASIC_PLAN_TCID_KEY, tcid).apply();
    }

    @Override
    public String getAdvertisingId() {
        return prefs.getString(ADVERTISING_ID_KEY, null);
    }

    public void setHasSeenExpiryDialogDebug(boolean value) {
        prefs.edit().putBoolean(HAS_SEEN_EXPIRY_DIALOG_DEBUG_KEY, value).apply();
    }

    @Override
    public boolean shouldShowPermissionRationale() {
        return prefs.getBoolean(HIYA_SHOULD_SHOW_REQUEST_PERMISSION_RATIONALE, false);
    }

    /**
     * Serializes the tier to JSON with CallDisplayUtils; getDebugServiceTierInfo reads it back
     * with fromJson.
     */
    public void setDebugServiceTierInfo(ServiceTierInfoDTO.ServiceTier serviceTierInfo) {
        prefs.edit()
                .putString(PREFERENCES_DEBUG_SERVICE_TIER_INFO, CallDisplayUtils.toJson(serviceTierInfo))
                .apply();
    }

    /**
     * Drops only the blocked-private-callers cache entry; clearCachedData removes the same key
     * together with the other caches.
     */
    @Override
    public void clearBlockedPrivateCallers() {
        prefs.edit()
                .remove(Constants.TTLCache.BLOCKED_PRIVATE_CALLERS.getKey())
                .apply();

    }

    public void setDebugTrial(boolean debugTrial) {
        prefs.edit()
                .putBoolean(PREFERENCES_IS_DEBUG_TRIAL_KEY, debugTrial)
                .apply();

    }

    @Override
    public String getDialerAarVersion() {
        return prefs.getString(HIYA_AAR_VERSION_IN_DIALER, "");
    }

    public void setFirstNet(TagBooleanType isFirstnet) {
        prefs.edit().putInt(PREFERENCES_IS_FIRSTNET, isFirstnet.getValue()).apply();
    }

    @Override
    public TagBooleanType getFirstNet() {
        int i = prefs.getInt(PREFERENCES_IS_FIRSTNET, TagBooleanType.TAG_UNDEFINED.getValue());
        return TagBooleanType.Companion.fromValue(i);
    }

    public void markExpiryDialogSeen() {
        prefs.edit()
                .putBoolean(HAS_SEEN_EXPIRY_DIALOG_KEY, true)
                .apply();
    }

    @Override
    public void setShouldShowMobileSecurityLaunched(boolean shouldShowMobileSecurityLaunched) {
        prefs.edit()
                .putBoolean(SHOULD_SHOW_MOBILE_SECURITY_LAUNCHED, shouldShowMobileSecurityLaunched)
                .apply();

    }

    public void setNewTrial(boolean isNewTrial) {
        prefs.edit()
                .putBoolean(IS_NEW_TRIAL, isNewTrial)
                .apply();
    }

    /**
     * Removes both keys in one edit, so afterwards hasSeenSpamBlockDialog returns false and
     * getAppOpenedCount returns 0.
     */
    @Override
    public void resetSpamBlockDialogAndOpenedCount() {
        prefs.edit()
                .remove(HAS_SEEN_SPAM_BLOCK_DIALOG)
                .remove(APP_OPENED_COUNT_KEY)
                .apply();
    }

    /**
     * Stores the date as its toString text in ISO year-month-day form so getLastReverseLookupDate
     * can parse it back; a null date throws a NullPointerException before anything is written.
     */
    public void setLastReverseLookupDate(LocalDate date) {
        prefs.edit()
                .putString(LAST_REVERSE_LOOKUP_DATE_KEY, date.toString())
                .apply();
    }

    @Override
    public void setForceUpgradeDismissedVersion(int version) {
        prefs.edit()
                .putInt(FORCE_UPGRADE_DISMISSED_VERSION, version)
                .apply();
    }

    public void setPreloadAospVersion(int version) {
        prefs.edit()
                .putInt(PREINSTALLED_AOSP_VERSION, version)
                .apply();
    }

    @Override
    public boolean isMobileSecurityPromoShown() {
        return prefs.getBoolean(MOBILE_SECURITY_PROMO_SHOWN, false);
    }

    public void setPreloadApkVersion(int version) {
        prefs.edit()
                .putInt(PREINSTALLED_APK_VERSION, version)
                .apply();
    }

    /**
     * Defaults to 3 when no countdown has been stored.
     */
    @Override
    public int getMobileSecurityPromoCountdown() {
        return prefs.getInt(COUNT_DOWN_TO_SHOW_MOBILE_SECURITY_PROMO, 3);
    }

    public void setPremiumFree(TagBooleanType isPremiumFree) {
        prefs.edit()
                .putInt(PREFERENCES_IS_PREMIUM_FREE, isPremiumFree.getValue())
                .apply();

    }

    @Override
    public TagBooleanType getPrepaid() {
        int i = prefs.getInt(PREFERENCES_IS_PREPAID, TagBooleanType.TAG_UNDEFINED.getValue());
        return TagBooleanType.Companion.fromValue(i);
    }

    public void setPremiumPlanTcid(String tcid) {
        prefs.edit().putString(PREMIUM_PLAN_TCID_KEY, tcid).apply();
    }

    /**
     * Sets to true the key that shouldShowPermissionRationale reads; that getter returns false
     * until this runs.
     */
    @Override
    public void markPermissionRationaleShown() {
        prefs.edit().putBoolean(HIYA_SHOULD_SHOW_REQUEST_PERMISSION_RATIONALE, true).apply();
    }

    public void setPremiumStandalone(TagBooleanType isPremiumStandalone) {
        prefs.edit().putInt(PREFERENCES_IS_PREMIUM_STANDALONE, isPremiumStandalone.getValue()).apply();
    }

    /**
     * Moves any legacy mobile-security-premium value first, then reads the standalone flag. The
     * legacy key is removed before its value is checked, so a TAG_UNDEFINED legacy value is
     * dropped without touching the standalone key. A defined legacy value overwrites the
     * standalone key: TAG_FALSE is stored as TAG_TRUE, TAG_TRUE as TAG_FALSE, and any other
     * defined int is copied unchanged.
     */
    @Override
    public TagBooleanType getPremiumStandalone() {
        // The legacy mobile security premium flag is moved over inverted to the standalone flag
        int isMobileSecurityPremium;
        if (prefs.contains(PREFERENCES_IS_MOBILE_SECURITY_PREMIUM)) {

            isMobileSecurityPremium = prefs.getInt(PREFERENCES_IS_MOBILE_SECURITY_PREMIUM, TagBooleanType.TAG_UNDEFINED.getValue());
            prefs.edit().remove(PREFERENCES_IS_MOBILE_SECURITY_PREMIUM).apply();

            if (isMobileSecurityPremium != TagBooleanType.TAG_UNDEFINED.getValue()) {

                if (isMobileSecurityPremium == TagBooleanType.TAG_FALSE.getValue()) {
                    isMobileSecurityPremium = TagBooleanType.TAG_TRUE.getValue();
                } else if (isMobileSecurityPremium == TagBooleanType.TAG_TRUE.getValue()) {
                    isMobileSecurityPremium = TagBooleanType.TAG_FALSE.getValue();
                }

                // Written in a separate apply, yet the read below still sees it, because apply
                // updates the in-memory values at once.
                prefs.edit().putInt(PREFERENCES_IS_PREMIUM_STANDALONE, isMobileSecurityPremium).apply();
            }
        }
        int i = prefs.getInt(PREFERENCES_IS_PREMIUM_STANDALONE, TagBooleanType.TAG_UNDEFINED.getValue());
        return TagBooleanType.Companion.fromValue(i);
    }

    // Premium Terms and Conditions
    public void setPremiumTermsAndConditions(TermsAndConditionsDTO tAndC) {
        prefs.edit().putString(PREFERENCES_PREMIUM_TERMS_AND_CONDITIONS, CallDisplayUtils.toJson(tAndC)).apply();
    }

    @Override
    public boolean shouldShowInAppRating() {
        return prefs.getBoolean(SHOULD_SHOW_IN_APP_RATING, true);
    }

    public void setPrepaid(TagBooleanType isPrepaid) {
        prefs.edit().putInt(PREFERENCES_IS_PREPAID, isPrepaid.getValue()).apply();
    }

    @Override
    public void setCurrentAppVersionCode(int versionCode) {
        prefs.edit()
                .putInt(PREFERENCES_KEY_CURRENT_APP_VERSION_CODE, versionCode)
                .apply();
    }

    public void setReverseLimitCount(int count) {
        prefs.edit()
                .putInt(REVERSE_LIMIT_COUNT_KEY, count)
                .apply();
    }

    /**
     * Removes the post-ERA result and the listed TTL cache entries in one edit. Flags, counters,
     * account data and the legacy TTL keys stay in place, so a later getCacheTtl can still move a
     * legacy value under the allowlist or denylist key.
     */
    @Override
    public void clearCachedData() {
        prefs.edit()
                .remove(POST_ERA_RESULT_KEY)
                .remove(Constants.TTLCache.SPAM_CATEGORIES_CACHE.getKey())
                .remove(Constants.TTLCache.CALL_LOG.getKey())
                .remove(Constants.TTLCache.SPAM_BLOCKING_CONFIG.getKey())
                .remove(Constants.TTLCache.ALLOWLIST.getKey())
                .remove(Constants.TTLCache.DENYLIST.getKey())
                .remove(Constants.TTLCache.BLOCKED_PRIVATE_CALLERS.getKey())
                .apply();

    }

    public void markVoicemailProvisioned() {
        prefs.edit().putBoolean(VOICEMAIL_PROVISIONING_CHECK, true)
                .apply();
    }

    @Override
    public String getUnknownCallersConfig() {
        return prefs.getString(UNKNOWN_CALLERS_CONFIG_KEY, null);
    }

    public void setServiceTierInfo(ServiceTierInfoDTO.ServiceTier serviceTierInfo) {
        prefs.edit()
                .putString(PREFERENCES_SERVICE_TIER_INFO, CallDisplayUtils.toJson(serviceTierInfo))
                .apply();
    }

    @Override
    public void setAdvertisingId(String advertisingId) {
        prefs.edit().putString(ADVERTISING_ID_KEY, advertisingId).apply();
    }

    public void setShouldShowMarketing(boolean should) {
        prefs.edit().putBoolean(HIYA_SHOULD_SHOW_MARKETING, should).apply();

    }

    @Override
    public boolean shouldRequestPermission() {
        return prefs.getBoolean(HIYA_SHOULD_REQUEST_PERMISSION, true);
    }

    public void setSubscribeNotificationCounts(int count) {
        prefs.edit().putInt(HIYA_SUBSCRIBE_NOTIFICATION_COUNTS, count).apply();
    }

    /**
     * Wipes every key in the store, including counters and legacy migration sources, so every
     * getter falls back to its default afterwards.
     */
    public void clearAll() {
        prefs.edit()
                .clear()
                .apply();
    }

    /**
     * The key is used as given and the value is written as a long, which is the type getCacheTtl
     * reads back with getLong for the same key.
     */
    @Override
    public void setCacheTtl(String key, long ttl) {
        prefs.edit()
                .putLong(key, ttl)
                .apply();
    }

    public void setTermsAndConditions(TermsAndConditionsDTO tAndC) {
        prefs.edit().putString(PREFERENCES_TERMS_AND_CONDITIONS, CallDisplayUtils.toJson(tAndC)).apply();
    }

    /**
     * Counts dismissals up to a cap. The new count is stored while it stays below 5, and the fifth
     * dismissal turns the upsell off instead, so the stored count stops at 4. For example, with 4
     * stored the call computes 5, leaves the count alone and sets the show flag to false;
     * resetContactDetailUpsell undoes both.
     */
    public void incrementContactDetailUpsellDismissal() {
        int dismissalCount = prefs.getInt(DIALER_SERVICE_DISMISS_CONTACT_DETAIL_UPSELL, 0) + 1;
        if (dismissalCount < 5) {
            prefs.edit().putInt(DIALER_SERVICE_DISMISS_CONTACT_DETAIL_UPSELL, dismissalCount).apply();
        } else {
            prefs.edit().putBoolean(DIALER_SERVICE_SHOW_CONTACT_DETAIL_UPSELL, false).apply();
        }
    }

    @Override
    public void markSpamBlockDialogSeen() {
        prefs.edit()
                .putBoolean(HAS_SEEN_SPAM_BLOCK_DIALOG, true)
                .apply();
    }

    public void setTrial(boolean isTrial) {
        prefs.edit()
                .putBoolean(PREFERENCES_IS_TRIAL_KEY, isTrial)
                .apply();
    }

    public boolean isAccountProvisioningChecked() {
        return prefs.getBoolean(IS_ACCOUNT_PROVISIONING_CHECKED_KEY, false);
    }

    /**
     * Parses the stored JSON back into a tier; when nothing is stored, the null default is what
     * reaches fromJson.
     */
    @Override
    public ServiceTierInfoDTO.ServiceTier getServiceTierInfo() {
        return CallDisplayUtils.fromJson(
                prefs.getString(PREFERENCES_SERVICE_TIER_INFO, null),
                ServiceTierInfoDTO.ServiceTier.class);
    }

    public void setTrialExpiryTime(long timestamp) {
        prefs.edit()
                .putLong(TRIAL_EXPIRY_TIME_KEY, timestamp)
                .apply();
    }

    public String getBasicPlanTcid() {
        return prefs.getString(BASIC_PLAN_TCID_KEY, "");
    }

    @Override
    public void setSendInstallData(boolean sendInstallData) {
        prefs.edit().putBoolean(SEND_INSTALL_DATA_KEY, sendInstallData).apply();
    }

    public boolean shouldShowContactDetailUpsell() {
        return prefs.getBoolean(DIALER_SERVICE_SHOW_CONTACT_DETAIL_UPSELL, true);
    }

    public String getCustomBlockConfig() {
        return prefs.getString(CUSTOM_BLOCK_CONFIG_KEY, null);
    }

    @Override
    public void setMobileSecurityPromoCountdown(int countdown) {
        prefs.edit()
                .putInt(COUNT_DOWN_TO_SHOW_MOBILE_SECURITY_PROMO, countdown)
                .apply();
    }

    public boolean shouldShowEra() {
        return prefs.getBoolean(HIYA_SHOULD_SHOW_ERA, true);
    }

    @Override
    public boolean isTrial() {
        return prefs.getBoolean(PREFERENCES_IS_TRIAL_KEY, false);
    }

    @Override
    public void setShouldShowInAppRating(boolean shouldShowInAppRating) {
        prefs.edit()
                .putBoolean(SHOULD_SHOW_IN_APP_RATING, shouldShowInAppRating)
                .apply();

    }

    @Override
    public boolean isDebugTrial() {
        return prefs.getBoolean(PREFERENCES_IS_DEBUG_TRIAL_KEY, false);
    }

    /**
     * When nothing is stored, the NONE tier's name is passed to fromJson in place of stored JSON.
     */
    public ServiceTierInfoDTO.ServiceTier getDebugServiceTierInfo() {
        return CallDisplayUtils.fromJson(prefs.getString(
                PREFERENCES_DEBUG_SERVICE_TIER_INFO, ServiceTierInfoDTO.ServiceTier.NONE.getName()),
                ServiceTierInfoDTO.ServiceTier.class);
    }

    @Override
    public String getCurrentUserCtn() {
        return prefs.getString(HIYA_CURRENT_USER_CTN_KEY, "");
    }

    /**
     * Returns null when no date was stored, otherwise parses the text that
     * setLastReverseLookupDate wrote.
     */
    public LocalDate getLastReverseLookupDate() {
        String date = prefs.getString(LAST_REVERSE_LOOKUP_DATE_KEY, "");
        if (Strings.isNullOrEmpty(date)) {
            return null;
        } else {
            return LocalDate.parse(date);
        }
    }

    @Override
    public void setAccountProvisioningChecked(boolean checked) {
        prefs.edit().putBoolean(IS_ACCOUNT_PROVISIONING_CHECKED_KEY, checked).apply();
    }

    public int getPreloadAospVersion() {
        return prefs.getInt(PREINSTALLED_AOSP_VERSION, 0);
    }

    @Override
    public int getAppOpenedCount() {
        return prefs.getInt(APP_OPENED_COUNT_KEY, 0);
    }

    @Override
    public int getSubscribeNotificationCounts() {
        return prefs.getInt(HIYA_SUBSCRIBE_NOTIFICATION_COUNTS, 0);
    }

    @Override
    public int getSpamReportSentCount() {
        return prefs.getInt(SPAM_REPORT_SENT_COUNT_KEY, 0);
    }

    public int getPreloadApkVersion() {
        return prefs.getInt(PREINSTALLED_APK_VERSION, 0);
    }

    @Override
    public String getPostEraResult() {
        // A value stored under this key with another type is dropped before reading it as a string
        Class storedValueClass = getStoredValueClass(POST_ERA_RESULT_KEY);
        // getString throws a ClassCastException on a value of another type, so removing that value
        // first makes the read below return null instead of failing. A missing key gives null from
        // the helper and skips the removal.
        if (storedValueClass != null && !storedValueClass.equals(String.class)) {
            clearPostEraResult();
        }
        return prefs.getString(POST_ERA_RESULT_KEY, null);
    }

    public String getPremiumPlanTcid() {
        return prefs.getString(PREMIUM_PLAN_TCID_KEY, "");
    }

    @Override
    public void setPostEraResult(String postEraApiResult) {
        prefs.edit()
                .putString(POST_ERA_RESULT_KEY, postEraApiResult)
                .apply();
    }

    public TermsAndConditionsDTO getPremiumTermsAndConditions() {
        return CallDisplayUtils.fromJson(
                prefs.getString(PREFERENCES_PREMIUM_TERMS_AND_CONDITIONS, null),
                TermsAndConditionsDTO.class);
    }

    @Override
    public boolean hasSeenSpamBlockDialog() {
        return prefs.getBoolean(HAS_SEEN_SPAM_BLOCK_DIALOG, false);
    }

    public int getReverseLimitCount() {
        return prefs.getInt(REVERSE_LIMIT_COUNT_KEY, 0);
    }

    /**
     * Returns 10409 when no dismissed version has been stored.
     */
    @Override
    public int getForceUpgradeDismissedVersion() {
        return prefs.getInt(FORCE_UPGRADE_DISMISSED_VERSION, 10409);
    }

    /**
     * Reads the flag that markVoicemailProvisioned sets; false until that runs.
     */
    public Boolean isVoicemailProvisioned() {
        return prefs.getBoolean(VOICEMAIL_PROVISIONING_CHECK, false);
    }

    @Override
    public int getCurrentAppVersionCode() {
        return prefs.getInt(PREFERENCES_KEY_CURRENT_APP_VERSION_CODE, 0);
    }

    /**
     * Reads any boolean key the caller names; a missing key counts as set, so such flags default
     * to true.
     */
    public boolean isFlagSet(String flagKey) {
        return prefs.getBoolean(flagKey, true);
    }

    /**
     * Same read-then-store pattern as incrementBlockedNumbersCount: a missing key counts as 0, so
     * the first call stores and returns 1.
     */
    @Override
    public int incrementSpamReportSentCount() {
        int count = prefs.getInt(SPAM_REPORT_SENT_COUNT_KEY, 0);
        prefs.edit().putInt(SPAM_REPORT_SENT_COUNT_KEY, ++count).apply();
        return count;
    }

    public TermsAndConditionsDTO getTermsAndConditions() {
        return CallDisplayUtils.fromJson(
                prefs.getString(PREFERENCES_TERMS_AND_CONDITIONS, null),
                TermsAndConditionsDTO.class);
    }

    @Override
    public void dismissSpamRiskCallToAction() {
        prefs.edit()
                .putBoolean(HIYA_SHOULD_SHOW_SPAM_RISK_CALL_TO_ACTION, false)
                .apply();
    }

    /**
     * Returns -1 when no expiry time has been stored.
     */
    public long getTrialExpiryTime() {
        return prefs.getLong(TRIAL_EXPIRY_TIME_KEY, -1);

    }

    /**
     * Goes through getAppOpenedCount, so a missing key starts at 0; unlike the other increment
     * methods, it returns nothing. resetSpamBlockDialogAndOpenedCount removes the key, which
     * restarts the count.
     */
    @Override
    public void incrementAppOpenedCount() {
        int count = getAppOpenedCount();
        prefs.edit().putInt(APP_OPENED_COUNT_KEY, ++count).apply();
    }

    @Override
    public void setMobileSecurityPromoShown(boolean promoShown) {
        prefs.edit()
                .putBoolean(MOBILE_SECURITY_PROMO_SHOWN, promoShown)
                .apply();
    }

    /**
     * Defaults to true, unlike hasSeenExpiryDialog, which defaults to false, so the debug dialog
     * counts as seen until setHasSeenExpiryDialogDebug(false) is stored.
     */
    public boolean hasSeenExpiryDialogDebug() {
        return prefs.getBoolean(HAS_SEEN_EXPIRY_DIALOG_DEBUG_KEY, true);
    }

    @Override
    public int getBlockedNumbersCount() {
        return prefs.getInt(USER_BLOCKED_NUMBERS_COUNT_KEY, 0);
    }

    public boolean hasSeenExpiryDialog() {
        return prefs.getBoolean(HAS_SEEN_EXPIRY_DIALOG_KEY, false);
    }

    @Override
    public void clearSpamBlockingConfig() {
        prefs.edit()
                .remove(Constants.TTLCache.SPAM_BLOCKING_CONFIG.getKey())
                .apply();

    }

    public boolean isNewTrial() {
        return prefs.getBoolean(IS_NEW_TRIAL, false);
    }

    /**
     * Defaults to true; dismissSpamRiskCallToAction stores false under this key.
     */
    @Override
    public boolean shouldShowSpamRiskCallToAction() {
        return prefs.getBoolean(HIYA_SHOULD_SHOW_SPAM_RISK_CALL_TO_ACTION, true);
    }

    /**
     * Moves any legacy zero-rated value to the premium free key before reading it. The legacy key
     * is removed first; a defined value is copied unchanged over whatever the premium free key
     * held, while TAG_UNDEFINED is simply dropped. Later calls skip the move because the legacy
     * key is gone.
     */
    public TagBooleanType getPremiumFree() {
        // The legacy zero-rated flag is moved over to the premium free flag
        if (prefs.contains(PREFERENCES_IS_ZERO_RATED)) {

            int isPremiumFree = prefs.getInt(PREFERENCES_IS_ZERO_RATED, TagBooleanType.TAG_UNDEFINED.getValue());
            prefs.edit().remove(PREFERENCES_IS_ZERO_RATED).apply();

            if (isPremiumFree != TagBooleanType.TAG_UNDEFINED.getValue()) {
                prefs.edit().putInt(PREFERENCES_IS_PREMIUM_FREE, isPremiumFree).apply();
            }
        }
        int i = prefs.getInt(PREFERENCES_IS_PREMIUM_FREE, TagBooleanType.TAG_UNDEFINED.getValue());
        return TagBooleanType.Companion.fromValue(i);
    }

    @Override
    public boolean shouldShowMobileSecurityLaunched() {
        return prefs.getBoolean(SHOULD_SHOW_MOBILE_SECURITY_LAUNCHED, false);


    }

    /**
     * Delegates to clearAll, so it also wipes the whole store.
     */
    public void resetAll() {
        clearAll();
    }

    @Override
    public void clearCallLog() {
        prefs.edit()
                .remove(Constants.TTLCache.CALL_LOG.getKey())
                .apply();

    }

    /**
     * Stores false under the key that shouldShowEra reads; that getter returns true until this
     * runs.
     */
    public void disableEra() {
        prefs.edit()
                .putBoolean(HIYA_SHOULD_SHOW_ERA, false)
                .apply();
    }

    /**
     * Removes custom block config
     */
    public void clearCustomBlockConfig() {
        prefs.edit().remove(CUSTOM_BLOCK_CONFIG_KEY).apply();
    }

    /**
     * Removes custom call config
     */
    public void clearCustomCallConfig() {
        prefs.edit().remove(CUSTOM_CALL_CONFIG_KEY).apply();
    }
}
