/*
 * Holds one communication event as a Gson-mapped value whose JSON keys come from the
 * SerializedName annotations. Instances are made only through newBuilder(), the Builder's
 * with-methods and build(), which passes the builder to the private constructor. After that the
 * class offers getters only, so an event does not change through its own API. Fields never set
 * stay null, and isContact stays false.
 */
package com.quavidex.api.data.dto.v2;

import com.google.gson.annotations.SerializedName;
import com.quavidex.api.data.performance.PhoneResult;
import java.util.List;

public class CommunicationEvent {
    @SerializedName("type")
    private String type;
    @SerializedName("phone")
    private PhoneResult phone;
    @SerializedName("timestamp")
    private String eventTimestamp;
    @SerializedName("isContact")
    private boolean isContact;
    @SerializedName("direction")
    private String eventDirection;
    @SerializedName("tokens")
    List<Object> tokens;
    @SerializedName("textContent")
    private String textContent;
    @SerializedName("networkInfo")
    private NetworkInfoDTO networkInfoDTO;

    public static Builder newBuilder() {
        return new Builder();
    }

    public String getEventDirection() {
        return eventDirection;
    }

    public String getEventTimestamp() {
        return eventTimestamp;
    }

    public NetworkInfoDTO getNetworkInfoDTO() {
        return networkInfoDTO;
    }

    public PhoneResult getPhone() {
        return phone;
    }

    public List<Object> getTokens() {
        return tokens;
    }

    public String getType() {
        return type;
    }

    public boolean isContact() {
        return isContact;
    }

    /**
     * Copies the builder's fields by assignment, so the tokens list and the nested objects are
     * shared with the builder, not cloned. Changing that list after build() therefore also changes
     * the event, while a later with-call on the builder does not.
     */
    private CommunicationEvent(Builder builder) {
        type = builder.type;
        phone = builder.phone;
        eventTimestamp = builder.eventTimestamp;
        isContact = builder.isContact;
        eventDirection = builder.eventDirection;
        tokens = builder.tokens;
        textContent = builder.textContent;
        networkInfoDTO = builder.networkInfoDTO;
    }


    /**
     * Collects values through chained setters that each return this. build() can be called more
     * than once, and each call yields a new event from the values set so far.
     */
    public static final class Builder {
        private String textContent;
        private List<Object> tokens;
        private String type;
        private PhoneResult phone;
        private String eventTimestamp;
        private boolean isContact;
        private String eventDirection;
        private NetworkInfoDTO networkInfoDTO;

        private Builder() {
        }

        public CommunicationEvent build() {
            return new CommunicationEvent(this);
        }

        public Builder withEventDirection(String eventDirection) {
            this.eventDirection = eventDirection;
            return this;
        }

        public Builder withEventTimestamp(String eventTimestamp) {
            this.eventTimestamp = eventTimestamp;
            return this;
        }

        /**
         * isContact is a primitive, so an event built without this call reports false rather than
         * null.
         */
        public Builder withIsContact(boolean isContact) {
            this.isContact = isContact;
            return this;
        }

        public Builder withNetworkInfo(NetworkInfoDTO networkInfoDTO) {
            this.networkInfoDTO = networkInfoDTO;
            return this;
        }

        public Builder withPhone(PhoneResult phone) {
            this.phone = phone;
            return this;
        }

        public Builder withTextContent(String textContent) {
            this.textContent = textContent;
            return this;
        }

        public Builder withTokens(List<Object> tokens) {
            this.tokens = tokens;
            return this;
        }

        public Builder withType(String type) {
            this.type = type;
            return this;
        }
    }
}
