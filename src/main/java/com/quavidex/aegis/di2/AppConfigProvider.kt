/*
 * Builds a new DefaultAppConfig on each call from fixed values. The only computed field is the
 * server URL: the "aegis.server" system property with "/snap/" appended, or a built-in default
 * when that property is unset.
 */
package com.quavidex.aegis.di2

import com.quavidex.aegis.config.AppConfig
import com.quavidex.aegis.config.DefaultAppConfig

object AppConfigProvider {
    fun getAppConfig(): AppConfig {
        return DefaultAppConfig(
            false,
            "app.mobilecallprotect",
            true,
            337001,
            "com.example.callprotect",
            "call_protect_monthly_plus_example",
            System.getProperty("aegis.server")?.let { "$it/snap/" } ?: "https://snap.example/",
            "3.37.1-2629",
        )
    }
}
