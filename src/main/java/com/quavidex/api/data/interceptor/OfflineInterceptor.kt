/*
 * Fails a call before it reaches the network when the device reports no connection, throwing what
 * HiyaRetrofitException.offlineError returns for a new IOException; otherwise it forwards a
 * rebuilt copy of the request unchanged.
 */
package com.quavidex.api.data.interceptor

import android.content.Context
import app.telephony.NetworkConnectivity
import com.quavidex.api.exception.HiyaRetrofitException
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

class OfflineInterceptor(private val context: Context) : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {

        if (!NetworkConnectivity.isNetworkConnected(context)) {
            throw HiyaRetrofitException.offlineError(IOException())
        }

        val originalRequest = chain.request()
        val builder = originalRequest.newBuilder()
        return chain.proceed(builder.build())
    }
}
