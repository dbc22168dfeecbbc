/*
 * Collects the PerformanceEvent requests in a batch and sends all their DTOs in one postEvent
 * call. That call and the requests that fed it go to retryOnBadRequest with the caller's success
 * and failure lists. Other request types are passed over.
 */
package app.repost.calls

import com.google.gson.Gson
import com.quavidex.api.data.performance.PerformanceEventDTO
import com.quavidex.api.data.service.EventPostService
import com.quavidex.client.repost.data.StoredRequest
import com.quavidex.client.repost.data.StoredRequestType
import io.reactivex.rxjava3.core.Observable
import retrofit2.Response

class PerformanceEventUploader(gson: Gson, api: EventPostService, url: String) :
    AbstractRepostCall(gson, api, url) {

    override fun uploadRequests(
        requests: List<StoredRequest>,
        successfulRequests: List<StoredRequest>,
        failedRequests: List<StoredRequest>
    ): Observable<Response<Void>> {

        if (requests.isNotEmpty()) {
            val eventProfileDtoList = mutableListOf<PerformanceEventDTO>()
            val processedRequestsAcc = mutableListOf<StoredRequest>()

            requests.forEach {
                when (it.type) {
                    StoredRequestType.PerformanceEvent -> {
                        // Each body is a JSON array, so one stored request can add several DTOs.
                        // Bodies of 3 and 2 events give one post of 5 DTOs, while
                        // processedRequestsAcc holds the 2 requests.
                        val metricsList = gson.fromJson(it.body, Array<PerformanceEventDTO>::class.java)
                        eventProfileDtoList.addAll(metricsList)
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

        // Reached for an empty batch or one with no PerformanceEvent requests; the empty
        // Observable completes without emitting.
        return Observable.empty()
    }
}
