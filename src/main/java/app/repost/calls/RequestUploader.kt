package app.repost.calls

import com.quavidex.client.repost.data.StoredRequest
import e.b.p.b.p
import retrofit2.Response

interface RequestUploader {

    /**
     * Implementations post only the stored request types they handle.
     */
    fun uploadRequests(
        requests: List<StoredRequest>,
        successfulRequests: List<StoredRequest>,
        failedRequests: List<StoredRequest>
    ): p<Response<Void>>
}
