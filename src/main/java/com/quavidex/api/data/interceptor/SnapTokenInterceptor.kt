/*
 * Adds one auth header to every request: the SNAP token if one is stored, otherwise the TGuard
 * token under its own header name. If both are empty, it runs the refresh callback registered in
 * the companion and then sends the stored SNAP token, which may still be empty. If no callback is
 * registered, it throws IOException.
 */
package com.quavidex.api.data.interceptor

import app.prefs.TokenStorage
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

class SnapTokenInterceptor(private val encryptedSharedPreferences: TokenStorage) : Interceptor {
    companion object {
        /**
         * This callback is shared by all instances, and each registration replaces the previous
         * one.
         */
        private var snapRefresh:(()->Unit)? = null
        fun registerSnapRefresh(snapRefresh:()-> Unit){
            this.snapRefresh = snapRefresh
        }
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        var header: String = encryptedSharedPreferences.snapToken
        var tokenType= "X-Hiya-SNAP-Token"
        if (header.isEmpty()) {
            header = encryptedSharedPreferences.tGuardToken
            if (header.isEmpty()) {
                snapRefresh?.invoke() ?: throw IOException("Missing snap Token for subscription for aegis api")
                header= encryptedSharedPreferences.snapToken
            } else {
                tokenType = "X-Hiya-TGuard-Token"
            }
        }
        val newRequest = request.newBuilder().run {
            header(tokenType, header)
            build()
        }
        return chain.proceed(newRequest)
    }
}
