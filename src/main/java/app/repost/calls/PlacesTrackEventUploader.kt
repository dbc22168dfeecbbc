/*
 * Collects the PlacesTrackEvent requests in a batch and decodes each body as one TrackEvent
 * stamped with the current nanoTime. It wraps them in a single TrackEventsRequest for one
 * postEvent call. That call and the matching requests go to retryOnBadRequest with the caller's
 * success and failure lists.
 */
package app.repost.calls

import com.google.gson.Gson
import com.quavidex.api.data.dto.places.events.TrackEvent
import com.quavidex.api.data.dto.places.events.TrackEventsRequest
import com.quavidex.api.data.service.EventPostService
import com.quavidex.client.repost.data.StoredRequest
import com.quavidex.client.repost.data.StoredRequestType
import io.reactivex.rxjava3.core.Observable
import retrofit2.Response

class PlacesTrackEventUploader(gson: Gson, api: EventPostService, url: String) :
    AbstractRepostCall(gson, api, url) {

    override fun uploadRequests(
        requests: List<StoredRequest>,
        successfulRequests: List<StoredRequest>,
        failedRequests: List<StoredRequest>
    ): Observable<Response<Void>> {

        if (requests.isNotEmpty()) {
            val trackEvents = mutableListOf<TrackEvent>()
            val processedRequestsAcc = mutableListOf<StoredRequest>()

            requests.forEach {
                when (it.type) {
                    StoredRequestType.PlacesTrackEvent -> {
                        val trackEvent = gson.fromJson(it.body, TrackEvent::class.java)
                            .apply { eventSentTimeInNanoseconds = System.nanoTime() }
                        trackEvents.add(trackEvent)
                        processedRequestsAcc.add(it)
                    }
                    else -> {}
                }
            }

            if (trackEvents.isNotEmpty()) {
                // All matching events travel in one request body: three stored requests become one
                // TrackEventsRequest holding three events.
                val trackEventsRequest = TrackEventsRequest(trackEvents)
                val newEventCall = dataStore.postEvent(token, trackEventsRequest)
                return retryOnBadRequest(
                    newEventCall,
                    processedRequestsAcc,
                    successfulRequests,
                    failedRequests
                )
            }
        }

        // No PlacesTrackEvent request in the batch means no network call and an Observable that
        // completes without emitting.
        return Observable.empty()
    }
}
