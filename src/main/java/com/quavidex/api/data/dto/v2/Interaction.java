/*
 * Describes one interaction for Gson mapping: the phone, a timestamp, a client signal and tag, the
 * last interaction, feedback, the sender and a cached profile tag. newBuilder() starts a Builder,
 * its with-methods collect values, and build() copies them into the private constructor, after
 * which the object has getters only. The client tag can be given as a ready string or assembled
 * from a map of key/value pairs using the two separators below.
 */
package com.quavidex.api.data.dto.v2;

import com.google.gson.annotations.SerializedName;
import com.quavidex.api.data.performance.PhoneResult;
import java.util.Iterator;
import java.util.Map;

public class Interaction {
    @SerializedName("phone")
    private PhoneResult phone;
    @SerializedName("timestamp")
    private String timestamp;
    @SerializedName("clientSignal")
    private String clientSignal;
    @SerializedName("clientTag")
    private String clientTag;
    @SerializedName("lastInteraction")
    private LastInteraction lastInteraction;
    @SerializedName("feedback")
    private Feedback feedback;
    @SerializedName("sender")
    private Sender sender;
    @SerializedName("cachedProfileTag")
    private String cachedProfileTag;
    /**
     * Placed between a key and its value when withClientTag(Map) joins entries.
     */
    private static String CLIENT_TAG_VALUE_SEPARATOR = ":";
    /**
     * Placed between entries, never after the last one.
     */
    private static String CLIENT_TAG_ITEM_SEPARATOR = "¦";

    public static Builder newBuilder() {
        return new Builder();
    }

    public String getCachedProfileTag() {
        return cachedProfileTag;
    }

    public String getClientSignal() {
        return clientSignal;
    }

    public String getClientTag() {
        return clientTag;
    }

    public Feedback getFeedback() {
        return feedback;
    }

    public LastInteraction getLastInteraction() {
        return lastInteraction;
    }

    public PhoneResult getPhoneDTO() {
        return phone;
    }

    public Sender getSender() {
        return sender;
    }

    public String getTimestamp() {
        return timestamp;
    }

    /**
     * The builder's fields carry DTO-suffixed names and timeStamp, but each lands in the matching
     * field here; unset ones remain null.
     */
    private Interaction(Builder builder) {
        timestamp = builder.timeStamp;
        phone = builder.phoneDTO;
        feedback = builder.feedbackDTO;
        lastInteraction = builder.lastInteraction;
        cachedProfileTag = builder.cachedProfileTag;
        clientTag = builder.clientTag;
        sender = builder.sender;
        clientSignal = builder.clientSignal;
    }

    public static final class Builder {
        private String timeStamp;
        private PhoneResult phoneDTO;
        private Feedback feedbackDTO;
        private LastInteraction lastInteraction;
        private String cachedProfileTag;
        private String clientTag;
        private String clientSignal;
        private Sender sender;

        private Builder() {
        }

        public Interaction build() {
            return new Interaction(this);
        }

        public Builder withCachedProfileTag(String cachedProfileTag) {
            this.cachedProfileTag = cachedProfileTag;
            return this;
        }

        public Builder withClientSignal(String clientSignal) {
            this.clientSignal = clientSignal;
            return this;
        }

        /**
         * Stores the string as given. This overload and withClientTag(Map) write the same field,
         * so whichever runs last wins.
         */
        public Builder withClientTag(String clientTag) {
            this.clientTag = clientTag;
            return this;
        }

        public Builder withFeedbackDTO(Feedback feedbackDTO) {
            this.feedbackDTO = feedbackDTO;
            return this;
        }

        public Builder withLastInteractionDTO(LastInteraction lastInteraction) {
            this.lastInteraction = lastInteraction;
            return this;
        }

        public Builder withPhoneDTO(PhoneResult phoneDTO) {
            this.phoneDTO = phoneDTO;
            return this;
        }

        public Builder withSender(Sender sender) {
            this.sender = sender;
            return this;
        }

        public Builder withTimestamp(String timeStamp) {
            this.timeStamp = timeStamp;
            return this;
        }

        /**
         * Joins each entry as key, colon and value, and puts the item separator only between
         * entries. For example, a LinkedHashMap of a→1 then b→2 gives the tag "a:1¦b:2". Entries
         * follow the map's iteration order. An empty map yields an empty string rather than null,
         * and a null map throws NullPointerException.
         */
        public Builder withClientTag(Map<String, String> tags) {
            Iterator<Map.Entry<String, String>> entries = tags.entrySet().iterator();
            StringBuilder clientTag = new StringBuilder();
            while (entries.hasNext()) {
                Map.Entry<String, String> entry = entries.next();
                clientTag.append(entry.getKey());
                clientTag.append(CLIENT_TAG_VALUE_SEPARATOR);
                clientTag.append(entry.getValue());
                // Checking hasNext after taking the current entry keeps a separator off the end of
                // the string.
                if (entries.hasNext()) {
                    clientTag.append(CLIENT_TAG_ITEM_SEPARATOR);
                }
            }
            this.clientTag = clientTag.toString();
            return this;
        }
    }
}
