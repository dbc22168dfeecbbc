/*
 * Reads and writes SnapRequest as JSON by hand, mapping the hyphenated keys to properties. While
 * reading, mask records which defaulted fields appeared. If all of them appeared, the primary
 * constructor is called directly. If any is missing, Kotlin's synthetic defaults constructor is
 * used; it is looked up by reflection once and cached. Writing always emits all five keys in a
 * fixed order.
 */
package com.quavidex.aegis.data.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SnapRequestJsonAdapter(moshi: Moshi) : JsonAdapter<SnapRequest>() {
    /**
     * Indices 0 to 4 match the when branches in fromJson; unknown names give -1.
     */
    private val options = JsonReader.Options.of("request-id", "action", "nonce", "device-id", "application-id")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "requestId")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "action")

    @Volatile private var constructorRef: Constructor<SnapRequest>? = null

    override fun fromJson(reader: JsonReader): SnapRequest {
        reader.beginObject()
        var requestId: Int? = null
        var action: String? = null
        var nonce: String? = null
        var deviceId: String? = null
        var snapApplicationId: String? = null
        // Starts with all bits set. Bits 1 to 4 are cleared as action, nonce, deviceId and
        // snapApplicationId are read, and any bit still set tells the defaults constructor to use
        // that parameter's default.
        var mask = -1

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // requestId has no default and so no mask bit to clear; a JSON null throws here,
                // and a missing key throws when the object is built.
                0 -> requestId = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("requestId", "request-id", reader)
                1 -> {
                    action = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("action", "action", reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    nonce = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("nonce", "nonce", reader)
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    deviceId = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("deviceId", "device-id", reader)
                    mask = mask and 0xfffffff7.toInt()
                }
                4 -> {
                    snapApplicationId = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("snapApplicationId", "application-id", reader)
                    mask = mask and 0xffffffef.toInt()
                }
                -1 -> {
                    // Unknown name, skip.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xffffffe1 has exactly bits 1 to 4 cleared, meaning all four defaulted fields were
        // present, so the casts hold and the primary constructor is used. For example, JSON with
        // only request-id and action leaves mask at 0xfffffffd, which takes the else branch.
        return if (mask == 0xffffffe1.toInt()) {
            SnapRequest(
                requestId = requestId ?: throw Util.missingProperty("requestId", "request-id", reader),
                action = action as String,
                nonce = nonce as String,
                deviceId = deviceId as String,
                snapApplicationId = snapApplicationId as String
            )
        } else {
            // The parameter list is the five properties plus an Int mask and the
            // DefaultConstructorMarker, which is the form Kotlin gives the synthetic constructor
            // for defaulted parameters.
            val localConstructor: Constructor<SnapRequest> = this.constructorRef ?:
                SnapRequest::class.java.getDeclaredConstructor(Int::class.java,
                    String::class.java, String::class.java, String::class.java, String::class.java,
                    Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Missing strings are passed as null. Their mask bits are still set, so the
            // constructor substitutes the defaults, such as a new random nonce. The trailing null
            // fills the marker parameter.
            localConstructor.newInstance(
                requestId ?: throw Util.missingProperty("requestId", "request-id", reader),
                action,
                nonce,
                deviceId,
                snapApplicationId,
                mask,
                null
            )
        }
    }

    /**
     * Writes all five keys in declaration order, including values that came from defaults; a null
     * value throws instead of producing JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: SnapRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("request-id")
        intAdapter.toJson(writer, value_.requestId)
        writer.name("action")
        stringAdapter.toJson(writer, value_.action)
        writer.name("nonce")
        stringAdapter.toJson(writer, value_.nonce)
        writer.name("device-id")
        stringAdapter.toJson(writer, value_.deviceId)
        writer.name("application-id")
        stringAdapter.toJson(writer, value_.snapApplicationId)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(SnapRequest)"
    }
}
