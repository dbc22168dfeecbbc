/*
 * Reads a grant object from JSON by collecting its type, refresh token, ctn and nested select-info
 * fields in any order, and picks the concrete grant class only after the object is closed. Because
 * that choice waits until endObject, the type key may appear before or after the other keys.
 * Unknown keys are skipped, and a missing or unrecognized type yields null.
 */
package com.quavidex.api.data.dto.typeadapter

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import com.quavidex.api.data.dto.v2.GrantInfo
import com.quavidex.api.data.dto.v2.HiyaSelectGrantInfo
import com.quavidex.api.data.dto.v2.PartnerInfo
import com.quavidex.api.data.dto.v2.RefreshGrantInfo

class GrantInfoTypeAdapter : TypeAdapter<GrantInfo?>() {

    private val gson: Gson by lazy { Gson() }
    /**
     * Comes from a plain Gson instance, so the nested select-info object is parsed by the adapter
     * that instance picks for the class.
     */
    private val selectInfoAdapter: TypeAdapter<PartnerInfo> by lazy {
        gson.getAdapter(PartnerInfo::class.java)
    }
    private val selectGrantInfoAdapter: TypeAdapter<HiyaSelectGrantInfo> by lazy {
        gson.getAdapter(HiyaSelectGrantInfo::class.java)
    }

    override fun read(reader: JsonReader): GrantInfo? {
        reader.beginObject()
        var type = ""
        var hiyaSelectInfo: Any? = null
        var refreshToken = ""
        var ctn = ""

        while (reader.hasNext()) {
            if (reader.peek() == JsonToken.NAME) {
                val name = reader.nextName()
                when (name) {
                    "type" -> type = reader.nextString()
                    "hiyaSelectInfo" -> hiyaSelectInfo = selectInfoAdapter.read(reader)
                    "refreshToken" -> refreshToken = reader.nextString()
                    "ctn" -> ctn = reader.nextString()
                    else -> reader.skipValue()
                }
            }
        }

        reader.endObject()
        // The five refresh-style names produce a RefreshGrantInfo with the collected ctn and
        // token, each empty if absent. The remaining name keeps only the nested info, which stays
        // null if that key was missing.
        return when (type) {
            "CompanionSDKTokenGrantInfo",
            "AttSnapTokenGrantInfo",
            "AttSnapRefreshTokenGrantInfo",
            "CompanionSDKRefreshTokenGrantInfo",
            "HiyaJWSGrant" -> RefreshGrantInfo().apply {
                this.ctn = ctn
                this.refreshToken = refreshToken
                this.type = type
            }
            "FirebaseTokenGrantInfo" -> HiyaSelectGrantInfo().apply {
                this.hiyaSelectInfoDTO = hiyaSelectInfo as PartnerInfo?
                this.type = type
            }
            else -> null
        }
    }

    /**
     * Writes the value's toString() as one JSON string, or a JSON null; with a null writer,
     * nothing is written.
     */
    override fun write(out: JsonWriter?, value: GrantInfo?) {
        if (value == null) {
            out?.nullValue()
        } else {
            out?.value(value.toString())
        }
    }
}
