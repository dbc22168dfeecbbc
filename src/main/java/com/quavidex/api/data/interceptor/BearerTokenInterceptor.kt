/*
 * Adds a bearer Authorization header to each request it lets through, using the stored auth token
 * or, when that is null or empty, the first non-empty string the FeatureSource emits, blocking
 * until it arrives.
 */
package com.quavidex.api.data.interceptor

import app.api.config.FeatureSource
import app.prefs.TokenStorage
import com.google.common.base.Strings
import io.reactivex.rxjava3.core.Observable
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException

class BearerTokenInterceptor internal constructor(
    private val encryptedSharedPreferences: TokenStorage,
    private val tokenProvider: FeatureSource
) : InitGuard {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()

        val accessToken = Strings.nullToEmpty(encryptedSharedPreferences.getAuthToken())

        val tokenObservable = when (accessToken) {
            "" -> tokenProvider.getOptionalString().filter { it != "" }
            else -> Observable.just(accessToken)
        }

        val formattedAccessToken = try {
            // An error, or a stream that completes without a value, throws here and is rethrown as
            // IOException so OkHttp treats it as a failed call.
            tokenObservable.blockingFirst()
        } catch (e: java.lang.Exception) {
            throw IOException(e)
        }

        val requestBuilder = request
            .newBuilder()
            .header("Authorization", "Bearer $formattedAccessToken")

        return chain.proceed(requestBuilder.build())
    }
}
