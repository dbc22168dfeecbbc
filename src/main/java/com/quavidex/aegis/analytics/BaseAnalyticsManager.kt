/*
 * Gives analytics managers a shared debug-logging path and a setup hook. The constructor calls the
 * subclass's initialize before the subclass's own constructor has run. Subclasses wrap an event in
 * an AnalyticsLogHolder and pass it to logAnalyticsEvent, which prints it through Timber only in
 * debug builds or when analytics logging is on.
 */
package com.quavidex.aegis.analytics

import android.content.Context
import com.quavidex.aegis.config.AppConfig
import com.quavidex.client.support.logging.LoggingConfig

/**
 * Base class for analytics managers; logs events locally in debug builds or when analytics logging is enabled.
 */
abstract class BaseAnalyticsManager(context: Context,
                                    protected val env: AppConfig) {

    /**
     * This runs before subclass fields are assigned, so initialize should read its parameter
     * rather than subclass properties, and anything it sets must not be overwritten by a subclass
     * initializer.
     */
    init {
        initialize(context)
    }

    protected fun <K, V> logAnalyticsEvent(analyticsLogHolder: BaseAnalyticsManager.AnalyticsLogHolder<K, V>) {
        if (env.isDebug || LoggingConfig.LOG_ANALYTICS.isEnabled()) {
            timber.log.Timber.tag(this.javaClass.getSimpleName()).d(analyticsLogHolder.toString())
        }
    }

    protected class AnalyticsLogHolder<K, V>(private val eventType: BaseAnalyticsManager.AnalyticsEventType,
                                             private val requiredData: String?,
                                             private val metaData: Map<K, V>) {

        /**
         * Prints e.g. "VIEW: home meta: " followed by "[a: 1]" on a new line; a null requiredData
         * shows as "null", and an empty map still leaves a trailing newline.
         */
        override fun toString(): String {
            return StringBuilder()
                .append(eventType)
                .append(": ").append(requiredData)
                .append(" meta: ")
                .append( metaData.map {
                           "[${it.key}: ${it.value}]"
                        }.joinToString("\n", "\n"))
                .toString()
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is AnalyticsLogHolder<*, *>) return false

            if (eventType != other.eventType) return false
            if (requiredData != other.requiredData) return false
            if (metaData != other.metaData) return false

            return true
        }

        override fun hashCode(): Int {
            var result = eventType.hashCode()
            result = 31 * result + (requiredData?.hashCode() ?: 0)
            result = 31 * result + metaData.hashCode()
            return result
        }
    }

    protected enum class AnalyticsEventType {
        ACTION, VIEW
    }

    abstract fun initialize(context: Context)
}
