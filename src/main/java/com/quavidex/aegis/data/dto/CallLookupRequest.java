/*
 * Immutable call-lookup request built through the nested Builder: callers set any subset of its
 * five values, then build() copies them into a new request. Nothing is validated, so unset strings
 * stay null and an unset contact ID stays 0.
 */
package com.quavidex.aegis.data.dto;

import android.os.ResultReceiver;

public class CallLookupRequest {
    private final String cnapName;
    private final long contactID;
    private final String direction;
    private final String phone;
    private final ResultReceiver resultReceiver;

    public String getCnapName() {
        return cnapName;
    }

    public long getContactID() {
        return contactID;
    }

    public String getDirection() {
        return direction;
    }

    public String getPhone() {
        return phone;
    }

    public ResultReceiver getResultReceiver() {
        return resultReceiver;
    }

    /**
     * Private, so requests come only from Builder.build(); values are copied here, so later setter
     * calls on the same builder leave requests already built unchanged.
     */
    private CallLookupRequest(Builder builder) {
        phone = builder.phone;
        cnapName = builder.cnapName;
        contactID = builder.contactID;
        resultReceiver = builder.resultReceiver;
        direction = builder.direction;
    }

    public static final class Builder {
        private String cnapName;
        private long contactID;
        private String direction;
        private String phone;
        private ResultReceiver resultReceiver;

        /**
         * Can be called repeatedly on one builder; each call yields a separate request holding the
         * values set at that moment.
         */
        public CallLookupRequest build() {
            return new CallLookupRequest(this);
        }

        public Builder cnapName(String cnapName) {
            this.cnapName = cnapName;
            return this;
        }

        public Builder contactID(long contactID) {
            this.contactID = contactID;
            return this;
        }

        public Builder direction(String direction) {
            this.direction = direction;
            return this;
        }

        public Builder phone(String phone) {
            this.phone = phone;
            return this;
        }

        public Builder resultReceiver(ResultReceiver resultReceiver) {
            this.resultReceiver = resultReceiver;
            return this;
        }
    }
}
