/*
 * Retrofit endpoints for the hashed contacts stored under a carrierId and ctn path. Methods
 * returning Response do not error on non-2xx status codes, so callers must check the status
 * themselves. deleteContacts, as a Completable, errors instead.
 */
package com.quavidex.api.aegis.data.api

import com.quavidex.api.aegis.data.dto.ncb.ContactUploadResultDTO
import com.quavidex.api.aegis.data.dto.ncb.HashedContactDTO
import com.quavidex.api.aegis.data.dto.ncb.UpdateHashedContactPostDTO
import com.quavidex.api.aegis.data.dto.ncb.UploadStatusResponseDTO
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

interface ContactUploadApi {

	/**
	 * POST sends a list of UpdateHashedContactPostDTO changes to the same path that
	 * uploadAllContacts PUTs to.
	 */
	@POST("carriers/{carrierId}/ctns/{ctn}/contacts")
	fun updateContacts(@Path("carrierId") carrierId: String,
	                   @Path("ctn") ctn: String,
	                   @Body contacts: List<UpdateHashedContactPostDTO>): Single<Response<ContactUploadResultDTO>>

	/**
	 * PUT sends the complete HashedContactDTO list for the line.
	 */
	@PUT("carriers/{carrierId}/ctns/{ctn}/contacts")
	fun uploadAllContacts(@Path("carrierId") carrierId: String,
	                   @Path("ctn") ctn: String,
	                   @Body contacts: List<HashedContactDTO>): Single<Response<ContactUploadResultDTO>>

	@DELETE("carriers/{carrierId}/ctns/{ctn}/contacts")
	fun deleteContacts(@Path("carrierId") carrierId : String,
					   @Path("ctn") ctn: String): Completable

	/**
	 * Reads upload status from the status sub-path of the same contacts resource.
	 */
	@GET("carriers/{carrierId}/ctns/{ctn}/contacts/status")
	fun getContactUploadStatus(@Path("carrierId") carrierId: String,
	                    @Path("ctn") ctn: String): Single<Response<UploadStatusResponseDTO>>
}
