package com.quavidex.api.data.interceptor.support

import android.content.SharedPreferences
import okhttp3.Interceptor
import okhttp3.Response
import java.net.HttpURLConnection.HTTP_GONE

/**
 * If an endpoint returns a 410, stores the time it was first seen under that endpoint's key;
 * the key is removed again once the endpoint answers with any other code.
 */
class EndpointGoneInterceptor(private val sharedPreferences: SharedPreferences) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())

        // The key must match the one RetiredEndpointInterceptor builds. Query strings are ignored,
        // so all queries share one entry.
        val key = "exp${chain.request().url.encodedPath}"
        if (response.code != HTTP_GONE && sharedPreferences.contains(key)) {
            sharedPreferences.edit().remove(key).apply()
        } else if (response.code == HTTP_GONE && !sharedPreferences.contains(key)) {
            sharedPreferences.edit().putLong(key, System.currentTimeMillis()).apply()
        }

        return response
    }
}
