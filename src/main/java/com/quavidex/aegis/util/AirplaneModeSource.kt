/*
 * Abstraction for asking whether the device's airplane mode is enabled.
 */
package com.quavidex.aegis.util

interface AirplaneModeSource {
    fun isAirplaneModeOn(): Boolean
}
