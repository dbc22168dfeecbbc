/*
 * Reads and writes the unknown-callers config through the injected app settings, storing only the
 * setting's name.
 */
package com.quavidex.aegis.manager.ncb

import com.quavidex.aegis.model.ncb.UnknownCallersConfig
import com.quavidex.aegis.model.ncb.UnknownCallersSetting
import com.quavidex.aegis.preferences.AppSettings

class UnknownCallersStore(private val userSharedPreferences: AppSettings) {
    /**
     * Null or empty stored text yields an ALLOW config instead of being parsed; any other text is
     * left to fromString.
     */
    var unknownCallersConfig: UnknownCallersConfig get() = userSharedPreferences.getUnknownCallersConfig()?.takeIf { it.isNotEmpty() }
        ?.let { UnknownCallersConfig.fromString(it) }
        ?: UnknownCallersConfig(UnknownCallersSetting.ALLOW)


        set(unknownCallersConfig) =
        userSharedPreferences.setUnknownCallersConfig(unknownCallersConfig.setting.name)
}
