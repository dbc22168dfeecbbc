/*
 * Adds a bearer Authorization header with the AuthTokenDao token, failing the call with
 * IOException when the DAO throws or returns a null or empty token, so no request proceeds without
 * one.
 */
package com.quavidex.api.data.interceptor.support

import com.google.common.base.Strings
import com.quavidex.api.data.dao.AuthTokenDao
import com.quavidex.api.data.interceptor.InitGuard
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException

class DaoBearerInterceptor internal constructor(private val authDao: AuthTokenDao) : InitGuard {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()

        // DAO errors become IOException, the type OkHttp expects interceptors to throw.
        val accessToken : String? = try { authDao.getAccessToken2() } catch (e: java.lang.Exception) { throw IOException(e) }

        if(Strings.isNullOrEmpty(accessToken)) {
            throw IOException("Missing Access Token")
        }

        val requestBuilder = request
            .newBuilder()
            .header("Authorization", "Bearer $accessToken")

        return chain.proceed(requestBuilder.build())
    }
}
