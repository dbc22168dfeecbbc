/*
 * Retrofit endpoint that posts a push-token grant body to auth/grants and ignores any response
 * body.
 */
package com.quavidex.api.aegis.data.api

import io.reactivex.rxjava3.core.Completable
import retrofit2.http.Body
import retrofit2.http.POST

interface AuthGrantApi {

	@POST("auth/grants")
	fun requestGrant(@Body body: FcmPushGrantBody): Completable
}
