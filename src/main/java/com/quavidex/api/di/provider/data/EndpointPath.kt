/*
 * Joins url and version with slashes, so "base" and "v2" give "base/v2/".
 */
package com.quavidex.api.di.provider.data

internal fun HiyaServiceEndpointInfo.buildPath() : String = "${this.url}/${this.version}/"
