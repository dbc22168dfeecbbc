/*
 * Gson model of a subscriber's ad consent as read from the server, with a Status enum that maps
 * strings to constants. Status.fromString rejects null or empty input with
 * IllegalArgumentException and matches display strings ignoring case. For an unmatched value it
 * logs an IllegalStateException and returns null instead of throwing. The type field defaults to
 * EraConsent and has no setter.
 */
package com.quavidex.api.aegis.data.dto;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.google.gson.annotations.SerializedName;
import com.quavidex.client.support.logging.Logger;

public class GetAdConsentDTO {
    @SerializedName("serviceType")
    private String serviceType;
    @SerializedName("status")
    private Status status;
    @SerializedName("subscriberNumber")
    private String subscriberNumber;
    /**
     * Kept as a string; no date format is parsed here.
     */
    @SerializedName("timestamp")
    private String timeStamp;
    @SerializedName("type")
    private String type = "EraConsent";

    public enum Status {
        UNAVAILABLE("Unavailable"),
        ACCEPTED("Accepted"),
        DENIED("Denied"),
        BLOCKED("Blocked"),
        ERROR("Error");
        
        /**
         * getSimpleName of the nested enum yields Status, which is the tag on its log lines.
         */
        private static final String TAG = Status.class.getSimpleName();
        private final String status;

        private Status(String status) {
            this.status = status;
        }

        public String getName() {
            return this.status;
        }

        public static Status fromString(String value) {
            // Checked before the loop, so equalsIgnoreCase is never called on null.
            Preconditions.checkArgument(!Strings.isNullOrEmpty(value));
            for (Status status : values()) {
                // Example: accepted, ACCEPTED and Accepted all return ACCEPTED.
                if (value.equalsIgnoreCase(status.getName())) {
                    return status;
                }
            }
            // Callers must handle a null result, because the exception is only logged and never
            // thrown.
            Logger.logException(TAG, new IllegalStateException(), "Try to get ERA consent status from non-existing string:%s", value);
            return null;
        }

        @Override
        public String toString() {
            return this.status;
        }
    }

    public String getServiceType() {
        return this.serviceType;
    }

    public Status getStatus() {
        return this.status;
    }

    public String getSubscriberNumber() {
        return this.subscriberNumber;
    }

    public String getTimeStamp() {
        return this.timeStamp;
    }

    public String getType() {
        return this.type;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public void setSubscriberNumber(String subscriberNumber) {
        this.subscriberNumber = subscriberNumber;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }
}
