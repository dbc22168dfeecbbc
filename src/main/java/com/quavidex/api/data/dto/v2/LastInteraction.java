/*
 * Immutable Gson-mapped record of an earlier call: the event, a profile tag and its disposition,
 * exposed through getters.
 */
package com.quavidex.api.data.dto.v2;

import com.google.gson.annotations.SerializedName;
import com.quavidex.api.data.dto.ingestion.CallDisposition;
import com.quavidex.api.data.dto.ingestion.CallEvent;

public class LastInteraction {
    @SerializedName("eventProfileEvent")
    private final CallEvent eventProfileEvent;
    @SerializedName("profileTag")
    private final String profileTag;
    @SerializedName("disposition")
    private final CallDisposition disposition;

    public CallDisposition getDisposition() {
        return disposition;
    }

    public CallEvent getEventProfileEvent() {
        return eventProfileEvent;
    }

    public String getProfileTag() {
        return profileTag;
    }

    /**
     * The only constructor is private, so code outside this class cannot call it; the final fields
     * are set here and nowhere else.
     */
    private LastInteraction(CallEvent eventProfileEvent, String profileTag, CallDisposition disposition) {
        this.eventProfileEvent = eventProfileEvent;
        this.profileTag = profileTag;
        this.disposition = disposition;
    }
}
