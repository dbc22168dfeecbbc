package com.quavidex.api.data.dto.typeadapter

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

/**
 * Writes an enum constant as its toString() and reads it back by the same text, so the DTO enums
 * whose toString gives the wire value (e.g. "Premium" for PREMIUM) keep that value on the wire.
 * Text that matches no constant reads as null.
 */
class EnumTypeAdapterFactory : TypeAdapterFactory {

    override fun <T> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T>? {
        var rawType: Class<*> = type.rawType
        if (!Enum::class.java.isAssignableFrom(rawType) || rawType == Enum::class.java) {
            return null
        }
        // A constant with a body is an anonymous subclass of its enum.
        if (!rawType.isEnum) {
            rawType = rawType.superclass
        }
        val constants = rawType.enumConstants.associateBy { it.toString() }

        return object : TypeAdapter<T>() {
            override fun write(out: JsonWriter, value: T?) {
                if (value == null) {
                    out.nullValue()
                } else {
                    out.value(value.toString())
                }
            }

            @Suppress("UNCHECKED_CAST")
            override fun read(reader: JsonReader): T? {
                if (reader.peek() == JsonToken.NULL) {
                    reader.nextNull()
                    return null
                }
                return constants[reader.nextString()] as T?
            }
        }
    }
}
