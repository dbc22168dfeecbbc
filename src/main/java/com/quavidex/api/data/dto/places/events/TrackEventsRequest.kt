package com.quavidex.api.data.dto.places.events

import com.google.gson.annotations.SerializedName

/**
 * Body of one track_events post: every event of the batch.
 */
data class TrackEventsRequest(
    @SerializedName("events") val events: List<TrackEvent>
)
