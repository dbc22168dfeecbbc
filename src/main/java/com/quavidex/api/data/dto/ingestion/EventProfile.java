/*
 * Gson DTO that wraps one CallEvent with profile tags, a CallDisposition, a client tag and a
 * client signal; PhoneEventService posts lists of these. Instances are built through newBuilder()
 * and the chained with methods, and build() copies their values through the private constructor.
 * The Map overload of withClientTag flattens key/value pairs into the single clientTag string. Two
 * deprecated public constructors set only some of the fields and leave the rest null.
 */
package com.quavidex.api.data.dto.ingestion;

import com.google.gson.annotations.SerializedName;

import java.util.Iterator;
import java.util.Map;

public class EventProfile {
    /**
     * Used only by withClientTag(Map): the item separator goes between pairs, and the value
     * separator goes between each key and its value.
     */
    private static String CLIENT_TAG_ITEM_SEPARATOR = "¦";
    private static String CLIENT_TAG_VALUE_SEPARATOR = ":";

    @SerializedName("eventProfileEvent")
    private CallEvent eventProfileEvent;

    @SerializedName("profileTag")
    private String profileTag;

    @SerializedName("disposition")
    private CallDisposition disposition;

    @SerializedName("cachedProfileTag")
    private String cachedProfileTag;

    @SerializedName("clientTag")
    private String clientTag;

    @SerializedName("clientSignal")
    private String clientSignal;

    public static EventProfileBuilder newBuilder() {
        return new EventProfileBuilder();
    }

    // region Getters
    public String getCachedProfileTag() {
        return cachedProfileTag;
    }

    public String getClientSignal() {
        return clientSignal;
    }

    public String getClientTag() {
        return clientTag;
    }

    public CallDisposition getDisposition() {
        return disposition;
    }

    public CallEvent getEventProfileEvent() {
        return eventProfileEvent;
    }

    public String getProfileTag() {
        return profileTag;
    }
    // endregion

    @Deprecated
    public EventProfile(CallEvent eventProfileEvent, String profileTag, CallDisposition disposition) {
        // Leaves cachedProfileTag, clientTag and clientSignal null.
        this.eventProfileEvent = eventProfileEvent;
        this.profileTag = profileTag;
        this.disposition = disposition;
    }

    /**
     * Like the three-argument form, but also sets cachedProfileTag; clientTag and clientSignal
     * stay null.
     */
    @Deprecated
    public EventProfile(CallEvent eventProfileEvent, String profileTag, String cachedProfileTag, CallDisposition disposition) {
        this.eventProfileEvent = eventProfileEvent;
        this.profileTag = profileTag;
        this.cachedProfileTag = cachedProfileTag;
        this.disposition = disposition;
    }

    /**
     * Copies each builder field, with the builder's dispositionDTO becoming disposition. Calling
     * the builder's with methods afterwards does not change an object already built.
     */
    private EventProfile(EventProfileBuilder build) {
        this.eventProfileEvent = build.eventProfileEvent;
        this.profileTag = build.profileTag;
        this.cachedProfileTag = build.cachedProfileTag;
        this.clientTag = build.clientTag;
        this.disposition = build.dispositionDTO;
        this.clientSignal = build.clientSignal;
    }

    public static final class EventProfileBuilder {
        private CallEvent eventProfileEvent;
        private String profileTag;
        private String cachedProfileTag;
        private String clientTag;
        private CallDisposition dispositionDTO;
        private String clientSignal;

        /**
         * Private, so newBuilder() is the only way to get a builder.
         */
        private EventProfileBuilder() {
        }

        public EventProfile build() {
            return new EventProfile(this);
        }

        public EventProfileBuilder withCachedProfileTag(String cachedProfileTag) {
            this.cachedProfileTag = cachedProfileTag;
            return this;
        }

        public EventProfileBuilder withClientSignal(String clientSignal) {
            this.clientSignal = clientSignal;
            return this;
        }

        /**
         * Both overloads overwrite clientTag, so the last call wins.
         */
        public EventProfileBuilder withClientTag(String clientTag) {
            this.clientTag = clientTag;
            return this;
        }

        /**
         * Joins entries as key:value pairs, with the item separator between them and none at the
         * end; for an ordered map {a=1, b=2} the result is "a:1¦b:2". The order follows the map's
         * iteration order. An empty map gives an empty string, a null map throws
         * NullPointerException, and null keys or values are appended as "null". Separator
         * characters inside keys or values are appended unchanged.
         */
        public EventProfileBuilder withClientTag(Map<String, String> clientTags) {
            Iterator<Map.Entry<String, String>> entries = clientTags.entrySet().iterator();
            StringBuilder ctBuilder = new StringBuilder();
            while (entries.hasNext()) {
                Map.Entry<String, String> entry = entries.next();
                ctBuilder.append(entry.getKey());
                ctBuilder.append(CLIENT_TAG_VALUE_SEPARATOR);
                ctBuilder.append(entry.getValue());
                if (entries.hasNext()) {
                    ctBuilder.append(CLIENT_TAG_ITEM_SEPARATOR);
                }
            }
            this.clientTag = ctBuilder.toString();
            return this;
        }

        public EventProfileBuilder withDispositionDTO(CallDisposition dispositionDTO) {
            this.dispositionDTO = dispositionDTO;
            return this;
        }

        public EventProfileBuilder withEventProfileEvent(CallEvent eventProfileEvent) {
            this.eventProfileEvent = eventProfileEvent;
            return this;
        }

        public EventProfileBuilder withProfileTag(String profileTag) {
            this.profileTag = profileTag;
            return this;
        }
    }
}
