/*
 * Wraps an UnknownCallersSetting and parses it from text, ignoring case.
 */
package com.quavidex.aegis.model.ncb

import java.util.Locale

data class UnknownCallersConfig(val setting: UnknownCallersSetting) {
    companion object Factory  {
        fun fromString(value: String): UnknownCallersConfig {
            // Locale.US keeps uppercasing independent of the device locale, so "voicemail" maps to
            // VOICEMAIL. Any other text throws IllegalArgumentException.
            return when (value.toUpperCase(Locale.US)) {
                "ALLOW" -> UnknownCallersConfig(UnknownCallersSetting.ALLOW)
                "VOICEMAIL" -> UnknownCallersConfig(UnknownCallersSetting.VOICEMAIL)
                else -> throw IllegalArgumentException("wrong argument passed in for UnknownCallersConfig")
            }
        }
    }
}
