/*
 * Reading always returns null without consuming any tokens. Writing emits the value's toString()
 * as a JSON string, or a JSON null.
 */
package com.quavidex.api.data.dto.typeadapter

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import com.quavidex.api.data.dto.v2.HiyaSelectGrantInfo

class HiyaSelectGrantInfoDtoAdapter : TypeAdapter<HiyaSelectGrantInfo?>(){
    override fun read(reader: JsonReader?): HiyaSelectGrantInfo? {
        return null
    }

    override fun write(out: JsonWriter?, value: HiyaSelectGrantInfo?) {
        if (value == null) {
            out?.nullValue()
        } else {
            out?.value(value.toString())
        }
    }

}
