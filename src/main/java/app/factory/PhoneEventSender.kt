/*
 * Turns a phone event into a stored request by serializing it to JSON with the injected Gson and
 * tagging it as a send-phone-event type, then saves it through StoredRequestManager. The returned
 * Completable does nothing until subscribed, and subscribing is also what asks the upload
 * scheduler to make sure an upload job exists.
 */
package app.factory

import app.repost.job.UploadJobScheduler
import com.google.gson.Gson
import com.quavidex.api.data.dto.ingestion.EventProfile
import com.quavidex.client.repost.data.StoredRequest
import com.quavidex.client.repost.data.StoredRequestType
import io.reactivex.rxjava3.core.Completable

open class PhoneEventSender(private val scheduler: UploadJobScheduler,
                            private val storedRequestManager: StoredRequestManager,
                            private val gson: Gson
) {
    open fun sendPhoneEvent(phoneNumberEventDTO: EventProfile):Completable = storeAndScheduleUpload(
        toStoredRequest(phoneNumberEventDTO)
    )

    private fun storeAndScheduleUpload(storedRequest: StoredRequest):Completable {
        return storedRequestManager.storeRequest(storedRequest)
            .doOnSubscribe { scheduler.ensureScheduled() }
    }

    private fun toStoredRequest(phoneNumberEventDTO: EventProfile) = StoredRequest(
        type = StoredRequestType.SendPhoneEvent,
        body = gson.toJson(phoneNumberEventDTO)
    )
}
