/*
 * Retries a request up to two more times while the server answers 502 Bad Gateway, sleeping
 * delayMillis (2000 by default) before each retry, and returns the last response whatever its
 * code.
 */
package com.quavidex.api.data.interceptor

import com.quavidex.client.support.logging.Logger
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException
import java.net.HttpURLConnection.HTTP_BAD_GATEWAY

class RetryOn502Interceptor(private val delayMillis: Long) : Interceptor {
    constructor(): this(2000)

    override fun intercept(chain: Interceptor.Chain): Response {
        var response = chain.proceed(chain.request())

        // Retry here
        var i = 0
        while (response.code == HTTP_BAD_GATEWAY && i < 2) {
            try {
                Thread.sleep(delayMillis)
            } catch (e: InterruptedException) {
                throw IOException(e)
            }
            i++
            Logger.log("HiyaRetryOn502Interceptor", "Retry $i")

            // Closes the discarded 502 response before proceeding again so its connection is
            // released.
            response.close()

            // retry the request
            response = chain.proceed(chain.request())
        }

        return response
    }
}
