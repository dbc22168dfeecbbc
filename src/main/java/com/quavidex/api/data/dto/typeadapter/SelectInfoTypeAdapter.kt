/*
 * Parses a partner-info JSON object key by key. It fills partnerId and partnerDisplayName, skips
 * every other key, and always returns a new object once the closing brace is consumed. Keys that
 * are absent keep the class defaults.
 */
package com.quavidex.api.data.dto.typeadapter

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import com.quavidex.api.data.dto.v2.PartnerInfo

class SelectInfoTypeAdapter : TypeAdapter<PartnerInfo?>() {
    override fun read(reader: JsonReader): PartnerInfo? {
        reader.beginObject()
        val selectInfo = PartnerInfo()

        while (reader.hasNext()) {
            if (reader.peek() == JsonToken.NAME) {
                val name = reader.nextName()
                when (name) {
                    "partnerId" -> selectInfo.partnerId = reader.nextString()
                    "partnerDisplayName" -> selectInfo.partnerDisplayName = reader.nextString()
                    else -> reader.skipValue()
                }
            }
        }
        reader.endObject()
        return selectInfo
    }

    /**
     * Output is the value's toString() as a plain JSON string, not an object, or a JSON null.
     */
    override fun write(out: JsonWriter?, value: PartnerInfo?) {
        if (value == null) {
            out?.nullValue()
        } else {
            out?.value(value.toString())
        }
    }

}
