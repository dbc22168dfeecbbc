package com.quavidex.client.support.logging

/**
 * Switches for the SDK's and the app's debug logging (network bodies, log files, analytics
 * events). All are off: these builds log nothing beyond Logger's own output.
 */
enum class LoggingConfig {
    instance, LOG_ANALYTICS;

    fun isEnabled(): Boolean = ENABLE_LOGGING

    companion object {
        const val ENABLE_LOGGING = false

        val isLoggingEnabled: Boolean
            get() = ENABLE_LOGGING

        fun isEnabled(): Boolean = ENABLE_LOGGING
    }
}
