package com.quavidex.api.data.dto.places.events

import com.google.gson.annotations.SerializedName

/**
 * A places track event as stored for re-posting; the send time is stamped just before upload.
 */
class TrackEvent {
    @SerializedName("eventSentTimeInNanoseconds")
    var eventSentTimeInNanoseconds: Long = 0
}
