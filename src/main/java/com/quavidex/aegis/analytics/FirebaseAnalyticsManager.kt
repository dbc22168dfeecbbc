/*
 * Sends app events to Firebase Analytics, each as a name plus a Bundle of string values, and
 * echoes every event to Timber in debug builds or when analytics logging is enabled. Every
 * EventReporter callback funnels into trackEvent; the NISP and EDGE error callbacks go through
 * trackHttpError, which emits two events per error. Request URLs pass through UrlSanitizer before
 * they are recorded. The Firebase instance is created by initialize, which the base constructor
 * calls, so it is set before any callback can run.
 */
package com.quavidex.aegis.analytics

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import androidx.core.os.bundleOf
import com.google.common.base.Preconditions
import com.google.common.base.Strings
import com.google.firebase.analytics.FirebaseAnalytics
import com.quavidex.aegis.config.AppConfig
import com.quavidex.aegis.util.AppDebugUtils
import com.quavidex.api.data.LibApiConstants
import com.quavidex.api.exception.HiyaRetrofitException
import com.quavidex.client.support.logging.LoggingConfig

class FirebaseAnalyticsManager(private val context: Context,
                               env: AppConfig) : BaseAnalyticsManager(context, env),
        EventReporter {

    companion object UrlSanitizer {
        // Cuts the part from the first '+' up to and including the next '/'
        fun sanitize(url: String?): String {
            // A null or empty url throws IllegalArgumentException. With no '/' after the '+',
            // everything from the '+' on is dropped, so "a/b+c" gives "a/b", while "h/+x/y" gives
            // "h/y".
            Preconditions.checkArgument(!Strings.isNullOrEmpty(url))
            val start = url!!.indexOf('+')
            if (start == -1) return url

            val end = url.indexOf('/', start)

            return if (end == -1) {
                url.substring(0, start)
            } else {
                url.substring(0, start) + url.substring(end + 1)
            }
        }
    }

    /**
     * Declared lateinit with no initializer, so the value assigned during the base constructor is
     * not reset when this class's own initialization runs.
     */
    private lateinit var firebaseAnalytics: FirebaseAnalytics

    /**
     * Gives a logged event a readable form: the event name, then each bundle key and value on its
     * own line; equality and hash cover both name and bundle.
     */
    private class EventData2(private val event: String, val bundle: Bundle) {

        override fun toString(): String {
            return StringBuilder()
                    .append(event).append(": ")
                    .append("bundle: ")
                    .append( bundle.keySet()
                                .joinToString("\n", "\n") {
                                    "[$it: ${bundle.get(it)}]"
                                })
                    .toString()
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is EventData2) return false

            if (event != other.event) return false
            if (bundle != other.bundle) return false

            return true
        }

        override fun hashCode(): Int {
            var result = event.hashCode()
            result = 31 * result + bundle.hashCode()
            return result
        }
    }

    private fun logEventLocally(eventData: EventData2) {
        if (env.isDebug || LoggingConfig.LOG_ANALYTICS.isEnabled()) {
            timber.log.Timber.tag(this.javaClass.getSimpleName()).d(eventData.toString())
        }
    }

    /**
     * The event is logged locally first, then the same bundle is handed to Firebase.
     */
    private fun trackEvent(eventName: String, bundle: Bundle) {
        logEventLocally(EventData2(eventName, bundle))
        firebaseAnalytics.logEvent(eventName, bundle)
    }

    /**
     * Records one event under the given name with "API Action", status code and url, and a second
     * event named after the action itself with only status code and url; the status code and url
     * keys are added only when the exception carries them.
     */
    private fun trackHttpError(name: String, exception: HiyaRetrofitException) {

        val action = exception.action.toString()
        val bundle: Bundle = bundleOf("API Action" to action)

        val specificBundle = Bundle()

        val response = exception.request
        response?.let {
            val httpCode = "" + it.code()
            bundle.putString("HTTP Status Code", httpCode)
            specificBundle.putString("HTTP Status Code", httpCode)

        }


        val url = exception.url
        url?.let {
            val sanitizedUrl = UrlSanitizer.sanitize(url)
            bundle.putString("Url", sanitizedUrl)
            specificBundle.putString("Url", sanitizedUrl)
        }

        trackEvent(name, bundle)
        trackEvent(action, specificBundle)
    }

    override fun onApiError(apiAction: LibApiConstants.HTTP_ACTIONS,
                            throwable: Throwable) {
        // Any other throwable type is logged as an error and not reported.
        if (throwable !is HiyaRetrofitException) {
            timber.log.Timber.e(UnsupportedOperationException("Not a valid retry service exception", throwable),
                     "Could not log retry error due to invalid exception")
            return
        }
        val exception = throwable
        // With no response attached to the exception, the status code is reported as "1000".
        val httpCode = if (exception.request != null) "" + exception.request.code() else "1000"

        trackEvent("API Retries", bundleOf("API Action" to apiAction.toString(), "HTTP Status Code" to httpCode))
    }

    override fun onInstallationType() {
        val installationType = if (AppDebugUtils.isSystemApp(context)) "System Application" else "User Application"
        trackEvent("Installation Type", bundleOf("Installation Type" to installationType))
    }

    override fun onNispError(throwable: Throwable) {
        if (throwable !is HiyaRetrofitException) {
            timber.log.Timber.e(
                UnsupportedOperationException("Not a valid service exception", throwable),
                "Could not log error due to invalid exception"
            )

            return
        }

        trackHttpError("NISP Error", throwable as HiyaRetrofitException)
    }

    override fun onReadContactsRequest(isAccepted: Boolean) {

        trackEvent("Read Contacts Request",
            bundleOf(
                "Permission Location" to "Marketing Screen",
                "Permission Accepted" to isAccepted.toString()
            ))
    }

    override fun onEdgeError(throwable: Throwable) {
        // Unlike onNispError, a throwable of any other type is dropped without any log.
        if (throwable !is HiyaRetrofitException) {
            return
        }

        trackHttpError("EDGE Error", throwable as HiyaRetrofitException)
    }

    override fun onAccessibilityUsage(isAccessibilityEnabled: Boolean) {
        val status = if (isAccessibilityEnabled) "YES" else "NO"
        trackEvent("Accessibility Usage", bundleOf("TalkBack Enabled" to status))
    }

    override fun onUpgradeToAdvanced(upgradeEventSource: String) {
        trackEvent(
            "Upgrade to Advanced",
            bundleOf("Upgrade Event" to upgradeEventSource)
        )
    }

    @SuppressLint("MissingPermission")
    override fun initialize(context: Context) {
        firebaseAnalytics = FirebaseAnalytics.getInstance(context)
    }
}
