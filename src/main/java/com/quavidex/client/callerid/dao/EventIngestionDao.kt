package com.quavidex.client.callerid.dao

import com.quavidex.api.data.auth.PhoneEventService
import com.quavidex.api.data.dto.ingestion.EventProfile
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import retrofit2.Response

class EventIngestionDao
constructor(private val ingestionApi: PhoneEventService) {

    private fun isSuccessful(response: Response<*>) = response.isSuccessful

    // Completes once a successful response arrives; errors from the call or a non-2xx status fail it.
    fun sendEvents(events: List<EventProfile>): Completable = Single.fromObservable(ingestionApi.postPhoneEvents(events))
            .map(::isSuccessful)
            .flatMapCompletable { ok ->
                if (ok) Completable.complete() else Completable.error(IllegalStateException("Event upload failed"))
            }
}
