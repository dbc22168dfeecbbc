/*
 * Follows HTTP 307 redirects itself and remembers the redirect target for each URL in
 * SharedPreferences, so later requests to that URL go straight to the cached location until it
 * expires. All entries share one max-age and one received time, so storing any redirect resets the
 * expiry for every entry. Each call first rewrites the request from the cache, proceeds, then
 * loops while the response is a 307, caching each hop and following its Location header.
 */
package com.quavidex.api.data.interceptor

import android.content.SharedPreferences
import java.io.IOException
import java.net.ProtocolException
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class RedirectCacheInterceptor(private val sharedPreferences: SharedPreferences) : Interceptor {

    companion object {
        private const val TEMPORARY_REDIRECT = 307
    }

    /**
     * Expiry is received time plus max-age seconds times 1000: received at 1,000,000 ms with
     * max-age 60 gives 1,060,000 ms. With nothing stored it is 0, so every lookup counts as
     * expired.
     */
    private val expiryMillis: Long
        get() = sharedPreferences.getLong("Received_request_time", 0) +
                sharedPreferences.getInt("307_Max_age", 0) * 1000L

    private fun rewriteWithCachedLocation(request: Request): Request {
        var newRequest = request
        val cachedLocation: String = getCachedLocation(request.url.toString())
        if (cachedLocation.isNotEmpty()) {
            // A relative location is resolved against the request URL, and an unresolvable one
            // leaves the request as it was; Host is dropped because it named the old server.
            newRequest = newRequest.newBuilder().url(request.url.resolve(cachedLocation) ?: return request)
                .removeHeader("Host").build()
        }
        return newRequest
    }

    private fun getCachedLocation(url: String): String {
        if (url.isNotEmpty() && sharedPreferences.contains(url) &&
            System.currentTimeMillis() < expiryMillis) {
            return sharedPreferences.getString(url, url) ?: ""
        }
        // On a miss or after expiry, this URL's entry is removed, and once expired the shared
        // timing keys are removed as well.
        val pwHistoryEditor: SharedPreferences.Editor = sharedPreferences.edit()
        pwHistoryEditor.remove(url)
        if (System.currentTimeMillis() >= expiryMillis) {
            pwHistoryEditor.remove("307_Max_age")
                .remove("Received_request_time")
        }

        pwHistoryEditor.apply()
        return ""
    }

    private fun isRedirect(response: Response): Boolean {
        return response.code == TEMPORARY_REDIRECT
    }

    private fun cacheRedirect(
        url: String,
        location: String,
        maxAgeSeconds: Int,
        receivedTime: Long
    ) {
        // Caches only a non-empty location that differs from the URL and has a positive max-age;
        // OkHttp reports -1 when there is no max-age, so such redirects are not cached.
        if (url.isNotEmpty() && location.isNotEmpty()
            && url != location && maxAgeSeconds > 0) {
            val pwHistoryEditor: SharedPreferences.Editor = sharedPreferences.edit()
            pwHistoryEditor.putString(url, location).putInt(
                "307_Max_age",
                maxAgeSeconds
            ).putLong("Received_request_time", receivedTime)
            pwHistoryEditor.apply()
        }
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        var request = rewriteWithCachedLocation(chain.request())
        var response = chain.proceed(request)
        val redirected: MutableList<String> = ArrayList()
        redirected.add(request.url.toString())
        var count = 0

        // Each 307 is counted, and the fifth one in a single call throws ProtocolException listing
        // the URLs seen so far.
        while (isRedirect(response)) {
            val location = response.header("Location")
            if (location == null || location.isEmpty()) {
                throw IOException("Redirect " + response.code + " received but no location header found.")
            }

            cacheRedirect(
                request.url.toString(),
                response.header("Location")!!,
                response.cacheControl.maxAgeSeconds,
                response.receivedResponseAtMillis
            )
            redirected.add(request.url.toString())

            count++
            if (count >= 5) { // Permit at most 5 redirects.
                throw ProtocolException("Too many redirects: $redirected")
            }

            // Update request and response with new one.
            request = request.newBuilder()
                .url(request.url.resolve(location) ?: throw ProtocolException("Invalid redirect location: $location"))
                .removeHeader("Host").build()
            // Closes the 307 response before sending the next request so that its connection can
            // be released.
            response.close()
            response = chain.proceed(request)
        }
        return response
    }

}
