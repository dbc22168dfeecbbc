/*
 * Contract for turning stored requests into one upload Observable, given the lists of
 * already-succeeded and already-failed requests.
 */
package app.repost.calls

import com.quavidex.client.repost.data.StoredRequest
import io.reactivex.rxjava3.core.Observable
import retrofit2.Response

interface RequestUploader {

    fun uploadRequests(
        requests: List<StoredRequest>,
        successfulRequests: List<StoredRequest>,
        failedRequests: List<StoredRequest>
    ): Observable<Response<Void>>
}
