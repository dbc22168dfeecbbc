/*
 * Gson body for posting an ad consent decision: a Status limited to Accepted or Denied, and a
 * fixed type of EraPostConsent that has no setter. Status.fromString throws
 * IllegalArgumentException on null or empty input and matches ignoring case. It logs and returns
 * null for an unknown string.
 */
package com.quavidex.api.aegis.data.dto;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.google.gson.annotations.SerializedName;
import com.quavidex.client.support.logging.Logger;

public class PostAdConsentDTO {
    /**
     * Outer-class constant used as the tag by the nested enum's log call.
     */
    private static final String TAG = "PostAdConsentDTO";
    @SerializedName("status")
    private Status status;
    @SerializedName("type")
    private String type = "EraPostConsent";

    public enum Status {
        ACCEPTED("Accepted"),
        DENIED("Denied");
        
        private final String status;

        private Status(String status) {
            this.status = status;
        }

        public String getName() {
            return this.status;
        }

        /**
         * Example: Blocked, valid in GetAdConsentDTO, is not a constant here, so it is logged and
         * null is returned.
         */
        public static Status fromString(String value) {
            Preconditions.checkArgument(!Strings.isNullOrEmpty(value));
            for (Status status : values()) {
                if (value.equalsIgnoreCase(status.getName())) {
                    return status;
                }
            }
            Logger.logException(PostAdConsentDTO.TAG, new IllegalStateException(), "Try to get ERA consent status from non-existing string:%s", value);
            return null;
        }

        @Override
        public String toString() {
            return this.status;
        }
    }

    public Status getStatus() {
        return this.status;
    }

    public String getType() {
        return this.type;
    }

    public void setStatus(Status status) {
        this.status = status;
    }
}
