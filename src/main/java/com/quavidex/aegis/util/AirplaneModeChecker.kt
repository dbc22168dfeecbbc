/*
 * Reads the global airplane-mode setting, treating any nonzero value as on and a missing setting
 * as off.
 */
package com.quavidex.aegis.util

import android.content.ContentResolver
import android.provider.Settings

class AirplaneModeChecker(private val contentResolver: ContentResolver): AirplaneModeSource {
    override fun isAirplaneModeOn(): Boolean {
        return Settings.Global.getInt(contentResolver, Settings.Global.AIRPLANE_MODE_ON, 0) != 0
    }
}
