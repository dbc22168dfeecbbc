/*
 * Gson model holding two cache strings under the JSON keys "languageCache" and "profileCache";
 * both are set only by the constructor and read through getters.
 */
package com.quavidex.api.data.performance;

import com.google.gson.annotations.SerializedName;

public class CacheKeys {

    @SerializedName(value = "languageCache")
    private String languageCache;

    @SerializedName(value = "profileCache")
    private String profileCache;

    public CacheKeys(String languageCache, String profileCache) {
        this.languageCache = languageCache;
        this.profileCache = profileCache;
    }

    public String getLanguageCache() {
        return languageCache;
    }

    public String getProfileCache() {
        return profileCache;
    }
}
