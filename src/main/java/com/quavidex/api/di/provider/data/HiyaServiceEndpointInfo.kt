/*
 * Holds a base url and version that buildPath joins into a path prefix.
 */
package com.quavidex.api.di.provider.data

data class HiyaServiceEndpointInfo(
    val url: String,
    val version: String
)
