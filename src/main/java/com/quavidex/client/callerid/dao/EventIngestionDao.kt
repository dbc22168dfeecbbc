package com.quavidex.client.callerid.dao

import com.quavidex.api.data.auth.PhoneEventService
import com.quavidex.api.data.dto.ingestion.EventProfile
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import retrofit2.Response

class EventIngestionDao
constructor(private val ingestionApi: PhoneEventService) {

    private fun isSuccessful(response: Response<*>) = response.isSuccessful

    // Completes once a response arrives, whatever its status; only errors from the call fail it.
    fun sendEvents(events: List<EventProfile>): Completable = Single.fromObservable(ingestionApi.postPhoneEvents(events))
            .map(::isSuccessful)
            .ignoreElement()
}
