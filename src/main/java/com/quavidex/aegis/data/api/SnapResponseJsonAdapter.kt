/*
 * Reads and writes SnapResponse as JSON by hand. fromJson collects the four fields in any order
 * and skips unknown keys, then builds the object only after the closing brace is read. toJson
 * writes all four keys in a fixed order.
 */
package com.quavidex.aegis.data.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SnapResponseJsonAdapter(moshi: Moshi) : JsonAdapter<SnapResponse>() {
    /**
     * Index order must match the when branches in fromJson: 0 response-id, 1 status, 2 nonce, 3
     * data; unmatched names give -1.
     */
    private val options = JsonReader.Options.of("response-id", "status", "nonce", "data")

    /**
     * One Int adapter serves both responseId and status, and one String adapter serves both nonce
     * and data.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "responseId")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "nonce")

    override fun fromJson(reader: JsonReader): SnapResponse {
        reader.beginObject()
        var responseId: Int? = null
        var status: Int? = null
        var nonce: String? = null
        var data: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null throws unexpectedNull at once, whereas an absent key is
                // only caught when the object is built.
                0 -> responseId = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("responseId", "response-id", reader)
                1 -> status = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("status", "status", reader)
                2 -> nonce = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("nonce", "nonce", reader)
                3 -> data = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("data_", "data", reader)
                -1 -> {
                    // Unknown name, skip.
                    reader.skipName()
                    // Both the name and its whole value are skipped, so nested objects or arrays
                    // under unknown keys are ignored too.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that never appeared leaves its local null and throws missingProperty here; a
        // repeated key keeps the last value read.
        return SnapResponse(
            responseId = responseId ?: throw Util.missingProperty("responseId", "response-id", reader),
            status = status ?: throw Util.missingProperty("status", "status", reader),
            nonce = nonce ?: throw Util.missingProperty("nonce", "nonce", reader),
            data = data ?: throw Util.missingProperty("data_", "data", reader)
        )
    }

    /**
     * A null value throws; callers that need to write nullable values must wrap the adapter with
     * nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: SnapResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("response-id")
        intAdapter.toJson(writer, value_.responseId)
        writer.name("status")
        intAdapter.toJson(writer, value_.status)
        writer.name("nonce")
        stringAdapter.toJson(writer, value_.nonce)
        writer.name("data")
        stringAdapter.toJson(writer, value_.data)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(SnapResponse)"
    }
}
