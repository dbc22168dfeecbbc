package com.quavidex.aegis.data.api

import androidx.annotation.Keep
import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader

/**
 * This adapter handles snap API responses that arrive either as an array of responses
 * or as a single object.
 */
class SnapFuzzyResponseJsonAdapter {

    @Keep
    @FromJson
    fun snapResponseFromArray(
        jsonReader: JsonReader,
        objectDelegate: JsonAdapter<SnapResponse>,
        listDelegate: JsonAdapter<List<SnapResponse>>
    ): SnapResponse? {
        // Peeking consumes nothing, so the chosen delegate still sees the opening token. Any other
        // token, including a JSON null, throws.
        return when (jsonReader.peek()) {
            JsonReader.Token.BEGIN_ARRAY -> listDelegate.fromJson(jsonReader)?.let { it.firstOrNull() }
            JsonReader.Token.BEGIN_OBJECT -> objectDelegate.fromJson(jsonReader)
            else -> throw IllegalStateException("Not a valid SnapResponse. Was $jsonReader")
        }
    }
}
