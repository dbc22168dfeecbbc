/*
 * Posts user feedback stored as Interaction JSON. It finds the first UserFeedback request in the
 * batch and sends it alone through postEvent. That call and a one-element list go to
 * retryOnBadRequest, so any later feedback requests wait for another upload.
 */
package app.repost.calls

import com.google.gson.Gson
import com.quavidex.api.data.dto.v2.Interaction
import com.quavidex.api.data.service.EventPostService
import com.quavidex.client.repost.data.StoredRequest
import com.quavidex.client.repost.data.StoredRequestType
import io.reactivex.rxjava3.core.Observable
import retrofit2.Response

class UserFeedbackUploader(gson: Gson, api: EventPostService, url: String) :
    AbstractRepostCall(gson, api, url) {

    override fun uploadRequests(
        requests: List<StoredRequest>,
        successfulRequests: List<StoredRequest>,
        failedRequests: List<StoredRequest>
    ): Observable<Response<Void>> {

        if (requests.isNotEmpty()) {
            // Only the first feedback request is posted per call
            requests.forEach {
                when (it.type) {
                    StoredRequestType.UserFeedback -> {
                        val userFeedback = gson.fromJson(it.body, Interaction::class.java)
                        val newEventCall = dataStore.postEvent(token, userFeedback)
                        // Because forEach is inline, this return leaves uploadRequests itself and
                        // stops the loop at the first match.
                        return retryOnBadRequest(
                            newEventCall,
                            arrayListOf(it),
                            successfulRequests,
                            failedRequests
                        )
                    }
                    else -> {}
                }
            }
        }

        // Reached only when no request in the batch has the UserFeedback type.
        return Observable.empty()
    }
}
