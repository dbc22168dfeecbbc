/*
 * Holds two nested enums: cache entries with a key and TTL value, and the actions offered on a
 * contact-details screen.
 */
package com.quavidex.aegis.util;

/**
 * Cache keys and contact-detail actions.
 */
public final class Constants {

/**
 * Each cache entry pairs a storage key with a TTL value; UNKNOWN is the result for any key that
 * matches nothing.
 */
public enum TTLCache {
    CALL_LOG("call_log_key", 3),
    DENYLIST("denylist_key", 3),
    ALLOWLIST("allowlist_key", 3),
    SPAM_CATEGORIES_CACHE("spam_categories_cache_key", 60),
    SPAM_BLOCKING_CONFIG("spam_config_key", 300),
    BLOCKED_PRIVATE_CALLERS("blocked_private_callers_key", 3),
    UNKNOWN("", -1);

    private final String key;
    private final int ttl;

    TTLCache(String key, int ttl) {
        this.key = key;
        this.ttl = ttl;
    }

    /**
     * Matches on the key rather than the enum name, ignoring case. A null or unmatched string
     * returns UNKNOWN instead of throwing.
     */
    public static TTLCache fromString(String cache) {
        if (cache != null) {
            for (TTLCache skuType : values()) {
                if (cache.equalsIgnoreCase(skuType.key)) {
                    return skuType;
                }
            }
        }
        return UNKNOWN;
    }

    public String getKey() {
        return key;
    }

    public int getTtl() {
        return ttl;
    }
}

public enum ContactDetailsAction {
    SAVE_CONTACTS,
    BLOCK,
    UPSELL,
    UPSELL_DISMISS,
    VIEW_ALL_ACTIVITY,
    SEE_ALL_REPORTS
}
}
