/*
 * Sets Content-Type to application/json on every outgoing request, replacing any earlier value,
 * then continues the chain.
 */
package com.quavidex.aegis.data.api

import okhttp3.Interceptor
import okhttp3.Response

class ContentTypeInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val builder = chain.request().newBuilder()
        builder.header("Content-Type", "application/json")
        return chain.proceed(builder.build())
    }
}
