package com.quavidex.api.data.interceptor.support

import android.content.SharedPreferences
import com.quavidex.api.exception.v4.HiyaRetirementException
import okhttp3.Interceptor
import okhttp3.Response
import java.util.concurrent.TimeUnit

/**
 * Fails calls to an endpoint once a week has passed since it was recorded as gone (HTTP 410),
 * without making the call at all.
 */
class RetiredEndpointInterceptor(private val sharedPreferences: SharedPreferences) : Interceptor {

    /**
     * Drops the three-character "exp" prefix, giving back the encoded path.
     */
    private fun stripExpPrefix(key: String) = key.substring(3)

    /**
     * A timestamp recorded at day 0 starts failing calls at exactly day 7.
     */
    private fun isRetired(timestamp: Long) = System.currentTimeMillis() >= timestamp + TimeUnit.DAYS.toMillis(7)

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val key = "exp${request.url.encodedPath}"

        val retiredTimestamp = sharedPreferences.getLong(key, -1)
        // The contains check is needed because otherwise the -1 default would count as retired.
        if (sharedPreferences.contains(key) && isRetired(retiredTimestamp)) {
            throw HiyaRetirementException(stripExpPrefix(key), "endpoint has been retired")
        }

        return chain.proceed(request)
    }
}
