/*
 * Creates SnapApi instances over a caller-supplied socket factory. The same OkHttp and Retrofit
 * builders are mutated on every call. Each call therefore overwrites the socket factory and call
 * factory left by the previous one before building.
 */
package com.quavidex.aegis.manager

import com.quavidex.aegis.data.api.SnapApi
import com.quavidex.aegis.util.SocketFactoryHolder
import okhttp3.OkHttpClient
import retrofit2.Retrofit

class SnapApiProvider(
    private val snapClientBuilder: OkHttpClient.Builder,
    private val snapRetrofitBuilder: Retrofit.Builder
) : SnapApiFactory {
    override fun create(socketFactory: SocketFactoryHolder): SnapApi {
        snapClientBuilder.socketFactory(socketFactory.getSocketFactory())
        val snapClient = snapClientBuilder.build()
        snapRetrofitBuilder.callFactory(snapClient)
        return snapRetrofitBuilder.build().create(SnapApi::class.java)
    }
}
