/*
 * Wraps StoredRequestDao in lazy Rx sources that save, read, delete and bump the retry count of
 * stored requests. No database work runs until a caller subscribes. The write methods turn any DAO
 * exception into RepostDatabaseException through the emitter, while reads pass exceptions on
 * unwrapped.
 */
package app.repost.storage

import com.quavidex.client.repost.data.StoredRequest
import com.quavidex.client.repost.data.StoredRequestReader
import com.quavidex.client.repost.db.RepostDatabaseException
import com.quavidex.client.repost.db.StoredRequestDao
import com.quavidex.client.support.logging.Logger
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

class StoredRequestRepository internal constructor(
    private val storedRequestDbOp: StoredRequestDao,
    private val mapper: StoredRequestReader
) {

    /**
     * Logs the full request through toString before inserting it, so the body appears in debug
     * logs.
     */
    fun saveRequest(request: StoredRequest): Completable = Completable.create { emitter ->
        try {
            Logger.d(TAG, "Storing StoredRequest: %s", request.toString())
            storedRequestDbOp.insert(request)
            emitter.onComplete()
        } catch (exception: Exception) {
            emitter.onError(RepostDatabaseException("Failed to save request.", exception))
        }
    }

    /**
     * Rows are turned into StoredRequest objects by mapper.read. Any exception reaches subscribers
     * as-is, without a RepostDatabaseException wrapper.
     */
    fun getAllRequests(): Single<List<StoredRequest>> = Single.fromCallable {
        storedRequestDbOp.queryRequests(mapper::read)
    }

    fun deleteRequests(requests: List<StoredRequest>): Completable = Completable.create { emitter ->
        try {
            // Deletes by id only, so other field values on the passed objects do not matter.
            storedRequestDbOp.deleteByIds(requests.map { it.id })
            emitter.onComplete()
        } catch (exception: Exception) {
            emitter.onError(RepostDatabaseException("Failed to delete requests.", exception))
        }
    }

    fun incrementRetryCounts(requests: List<StoredRequest>): Completable = Completable.create { emitter ->
        try {
            // Writes back copies with retryCount one higher, so a request at 2 is stored as 3; the
            // passed objects keep their old count.
            storedRequestDbOp.update(
                requests.map { it.copy(retryCount = it.retryCount + 1) }
            )
            emitter.onComplete()
        } catch (exception: Exception) {
            emitter.onError(RepostDatabaseException("Failed to increase retry count.", exception))
        }
    }
}
