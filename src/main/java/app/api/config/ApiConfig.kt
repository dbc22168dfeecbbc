/*
 * Declares the API key and the endpoint info for each API type.
 */
package app.api.config

import com.quavidex.api.di.provider.data.HiyaApiType
import com.quavidex.api.di.provider.data.HiyaServiceEndpointInfo

interface ApiConfig {

    val apiMap: Map<HiyaApiType, HiyaServiceEndpointInfo>

    val apiKey: String
}
