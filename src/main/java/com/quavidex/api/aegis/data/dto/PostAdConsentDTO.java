package com.quavidex.api.aegis.data.dto;

import com.google.common.base.o;
import com.google.common.base.r;
import com.google.gson.u.c_2;
import com.quavidex.client.support.logging.Logger;

/**
 * Consent sent to the server; only ACCEPTED or DENIED can be posted, and type stays
 * "EraPostConsent".
 */
public class PostAdConsentDTO {
    private static final String TAG = "PostAdConsentDTO";
    @c_2("status")
    private Status status;
    @c_2("type")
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
         * Case-insensitive match. Strings GetAdConsentDTO knows, such as "Blocked", are logged and
         * give null here.
         */
        public static Status fromString(String value) {
            o.d(!r.a(value));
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
