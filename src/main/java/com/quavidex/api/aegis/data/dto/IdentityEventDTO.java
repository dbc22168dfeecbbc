/*
 * One identity event for a phone number, tying event data, identity data and reputation data to an
 * id and a UTC timestamp.
 */
package com.quavidex.api.aegis.data.dto;

import com.google.gson.annotations.SerializedName;

public class IdentityEventDTO {

    @SerializedName("eventData")
    private EventDataDTO eventData;

    @SerializedName("id")
    private String id;

    @SerializedName("identityData")
    private IdentityDataDTO identityData;

    @SerializedName("phone")
    private String phone;

    /**
     * Uses SpamScoreDTO for the reputationData key, while IdentityLookupDTO maps the same key to
     * SpamReputationDTO; both classes declare the same three JSON fields.
     */
    @SerializedName("reputationData")
    private SpamScoreDTO repData;

    /**
     * Stored as a primitive long, so a missing key reads as 0 rather than null.
     */
    @SerializedName("utcTimestamp")
    private long utcTimestamp;

    public EventDataDTO getEventData() {
        return eventData;
    }

    public String getId() {
        return id;
    }

    public IdentityDataDTO getIdentityData() {
        return identityData;
    }

    public String getPhone() {
        return phone;
    }

    public SpamScoreDTO getRepData() {
        return repData;
    }

    public long getUtcTimestamp() {
        return utcTimestamp;
    }

    public void setEventData(EventDataDTO eventData) {
        this.eventData = eventData;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIdentityData(IdentityDataDTO identityData) {
        this.identityData = identityData;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setRepData(SpamScoreDTO repData) {
        this.repData = repData;
    }

    public void setUtcTimestamp(long utcTimestamp) {
        this.utcTimestamp = utcTimestamp;
    }
}
