/*
 * Maps each of twelve API types to a base URL and a version, building a new HashMap on every read
 * of endpoints, so callers never share one instance. Several types share a host but differ in
 * version, such as AUTH and SNAP_AUTH, or INGESTION and AEGIS_INGESTION. When the aegis.server
 * system property is set, the getter returns a copy in which every base is replaced by a per-type
 * path on that server, and each version is kept.
 */
package com.quavidex.aegis.integration

import com.quavidex.api.di.provider.data.HiyaApiType
import com.quavidex.api.di.provider.data.HiyaServiceEndpointInfo

class ServiceEndPointProvider {
    /**
     * SdkConfigProvider's apiMap getter reads this property, so the system property is checked
     * again on each of those reads.
     */
    val endpoints: Map<HiyaApiType, HiyaServiceEndpointInfo>
        get() {
            val endpointMap: MutableMap<HiyaApiType, HiyaServiceEndpointInfo> = HashMap()
            endpointMap[HiyaApiType.AUTH] =
                HiyaServiceEndpointInfo("https://auth.service.example", "v2")
            endpointMap[HiyaApiType.SNAP_AUTH] =
                HiyaServiceEndpointInfo("https://auth.service.example", "v1")
            endpointMap[HiyaApiType.INGESTION] =
                HiyaServiceEndpointInfo("https://ingestion.service.example", "v2")
            endpointMap[HiyaApiType.CALLER_PROFILE] =
                HiyaServiceEndpointInfo("https://callerprofile.service.example", "v3")
            endpointMap[HiyaApiType.REPORTS] =
                HiyaServiceEndpointInfo("https://reports.service.example", "v1")
            endpointMap[HiyaApiType.PHONES] =
                HiyaServiceEndpointInfo("https://phones.service.example", "v1")
            endpointMap[HiyaApiType.CLOUD] =
                HiyaServiceEndpointInfo("https://cloud.service.example", "v3")
            endpointMap[HiyaApiType.AEGIS_INGESTION] =
                HiyaServiceEndpointInfo("https://ingestion.service.example", "v1")
            endpointMap[HiyaApiType.CONTACTS] =
                HiyaServiceEndpointInfo("https://contacts.service.example", "v3")
            endpointMap[HiyaApiType.TRIAL] =
                HiyaServiceEndpointInfo("https://trials.service.example", "v3")
            endpointMap[HiyaApiType.DIRECTORY] =
                HiyaServiceEndpointInfo("https://directory.service.example", "v1")
            endpointMap[HiyaApiType.PERFORMANCE_EVENTS] =
                HiyaServiceEndpointInfo("https://performance.service.example", "v1")
            // The setting aegis.server (a base URL, e.g. the stand-in server's) points every
            // endpoint at that server, under the API type's name: <server>/<type>/<version>/ (the
            // url ends in "/" as Retrofit wants of a base that has a path; the server folds "//").
            System.getProperty("aegis.server")?.let { server ->
                return endpointMap.mapValues { (type, info) ->
                    HiyaServiceEndpointInfo("$server/${type.name.lowercase()}/", info.version)
                }
            }
            // Reached only when aegis.server is unset, because the let block returns early
            // otherwise. With it set, CALLER_PROFILE's base would become the server value followed
            // by "/caller_profile/", still with version "v3".
            return endpointMap
        }
}
