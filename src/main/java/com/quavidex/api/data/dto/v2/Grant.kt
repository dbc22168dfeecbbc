/*
 * Shared type for request grants; each implementation gives a fixed type tag string.
 */
package com.quavidex.api.data.dto.v2

interface Grant {
	val type: String
}
