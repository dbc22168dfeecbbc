package com.quavidex.aegis.integration

import com.quavidex.api.di.provider.data.HiyaApiType
import com.quavidex.api.di.provider.data.ServiceEndpointInfo

class ServiceEndPointProvider {
    val endpoints: Map<HiyaApiType, ServiceEndpointInfo>
        get() {
            val endpointMap: MutableMap<HiyaApiType, ServiceEndpointInfo> = HashMap()
            endpointMap[HiyaApiType.AUTH] =
                ServiceEndpointInfo("https://auth.service.example", "v2")
            endpointMap[HiyaApiType.SNAP_AUTH] =
                ServiceEndpointInfo("https://auth.service.example", "v1")
            endpointMap[HiyaApiType.INGESTION] =
                ServiceEndpointInfo("https://ingestion.service.example", "v2")
            endpointMap[HiyaApiType.CALLER_PROFILE] =
                ServiceEndpointInfo("https://callerprofile.service.example", "v3")
            endpointMap[HiyaApiType.REPORTS] =
                ServiceEndpointInfo("https://reports.service.example", "v1")
            endpointMap[HiyaApiType.PHONES] =
                ServiceEndpointInfo("https://phones.service.example", "v1")
            endpointMap[HiyaApiType.CLOUD] =
                ServiceEndpointInfo("https://cloud.service.example", "v3")
            endpointMap[HiyaApiType.AEGIS_INGESTION] =
                ServiceEndpointInfo("https://ingestion.service.example", "v1")
            endpointMap[HiyaApiType.CONTACTS] =
                ServiceEndpointInfo("https://contacts.service.example", "v3")
            endpointMap[HiyaApiType.TRIAL] =
                ServiceEndpointInfo("https://trials.service.example", "v3")
            return endpointMap
        }
}
