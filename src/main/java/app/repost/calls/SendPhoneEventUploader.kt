/*
 * Collects the SendPhoneEvent requests in a batch, decodes each body as one EventProfile and posts
 * the whole list in one postEvent call. That call and the requests it covers go to
 * retryOnBadRequest with the caller's success and failure lists.
 */
package app.repost.calls

import com.google.gson.Gson
import com.quavidex.api.data.dto.ingestion.EventProfile
import com.quavidex.api.data.service.EventPostService
import com.quavidex.client.repost.data.StoredRequest
import com.quavidex.client.repost.data.StoredRequestType
import io.reactivex.rxjava3.core.Observable
import retrofit2.Response

class SendPhoneEventUploader(gson: Gson, api: EventPostService, url: String) :
    AbstractRepostCall(gson, api, url) {

    override fun uploadRequests(
        requests: List<StoredRequest>,
        successfulRequests: List<StoredRequest>,
        failedRequests: List<StoredRequest>
    ): Observable<Response<Void>> {

        if (requests.isNotEmpty()) {
            val eventProfileDtoList = mutableListOf<EventProfile>()
            val processedRequestsAcc = mutableListOf<StoredRequest>()

            requests.forEach {
                when (it.type) {
                    StoredRequestType.SendPhoneEvent -> {
                        // Each stored request holds exactly one EventProfile, so the list size
                        // equals the number of matching requests.
                        val eventProfile = gson.fromJson(it.body, EventProfile::class.java)
                        eventProfileDtoList.add(eventProfile)
                        processedRequestsAcc.add(it)
                    }
                    else -> {}
                }
            }

            if (eventProfileDtoList.isNotEmpty()) {
                val newEventCall = dataStore.postEvent(token, eventProfileDtoList)
                return retryOnBadRequest(
                    newEventCall,
                    processedRequestsAcc,
                    successfulRequests,
                    failedRequests
                )
            }
        }

        // An empty batch, or one with no SendPhoneEvent entries, sends nothing and completes
        // without emitting.
        return Observable.empty()
    }
}
