/*
 * Serializable Gson model pairing a service tier with a trial flag. The tier comes only from the
 * constructor or parsing and has no setter. ServiceTier.fromString converts a display string to a
 * constant ignoring case, throws on null or empty input, and logs and returns null for an unknown
 * string. toString delegates to the tier, giving its display string.
 */
package com.quavidex.api.aegis.data.dto;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.google.gson.annotations.SerializedName;
import com.quavidex.client.support.logging.Logger;

import java.io.Serializable;

public class ServiceTierInfoDTO implements Serializable {
    @SerializedName("service_tier")
    private ServiceTier serviceTier;
    /**
     * Defaults to false and changes only through setTrial or parsing.
     */
    @SerializedName("is_trial")
    private boolean isTrial;

    public enum ServiceTier {
        PREMIUM("Premium"),
        BASIC("Basic"),
        NONE("None");
        
        private static final String TAG = ServiceTier.class.getSimpleName();
        private final String name;

        private ServiceTier(String name) {
            this.name = name;
        }

        public String getName() {
            return this.name;
        }

        /**
         * Example: premium returns PREMIUM, while Gold is logged and returns null.
         */
        public static ServiceTier fromString(String value) {
            Preconditions.checkArgument(!Strings.isNullOrEmpty(value));
            for (ServiceTier serviceTier : values()) {
                if (value.equalsIgnoreCase(serviceTier.getName())) {
                    return serviceTier;
                }
            }
            Logger.logException(TAG, new IllegalStateException(), "Try to get ServiceTier Enum from non-exist string:%s", value);
            return null;
        }

        @Override
        public String toString() {
            return this.name;
        }
    }

    public ServiceTierInfoDTO(ServiceTier serviceTier) {
        this.serviceTier = serviceTier;
    }

    public ServiceTier getServiceTier() {
        return serviceTier;
    }

    public boolean isTrial() {
        return isTrial;
    }

    public void setTrial(boolean isTrial) {
        this.isTrial = isTrial;
    }

    @Override
    public String toString() {
        // Throws NullPointerException when the tier is null, as after new ServiceTierInfoDTO(null)
        // or a payload without service_tier.
        return serviceTier.toString();
    }
}
