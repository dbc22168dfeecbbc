/*
 * Holds the endpoint map and API key that ApiInfoStorage parses from JSON, with equality, hash and
 * text form all based on both fields.
 */
package com.quavidex.api.data.defaults.storage

import com.quavidex.api.di.provider.data.HiyaApiType
import com.quavidex.api.di.provider.data.HiyaServiceEndpointInfo

class SdkApiInfo {

    /**
     * Reading either field before it is set throws UninitializedPropertyAccessException, and
     * equals, hashCode and toString all read both fields.
     */
    lateinit var sdkApiMap: Map<HiyaApiType, HiyaServiceEndpointInfo>
    lateinit var apiKey: String

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SdkApiInfo) return false

        if (sdkApiMap != other.sdkApiMap) return false
        if (apiKey != other.apiKey) return false

        return true
    }

    override fun hashCode(): Int {
        var result = sdkApiMap.hashCode()
        result = 31 * result + apiKey.hashCode()
        return result
    }

    override fun toString(): String {
        return "SdkApiInfo(sdkApiMap=$sdkApiMap, apiKey=$apiKey)"
    }

}
