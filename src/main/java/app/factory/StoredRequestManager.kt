/*
 * Passes stored requests straight to the repository; the returned Completable is the repository's
 * own, unchanged.
 */
package app.factory

import app.repost.storage.StoredRequestRepository
import com.quavidex.client.repost.data.StoredRequest
import io.reactivex.rxjava3.core.Completable

class StoredRequestManager(private val requestDao: StoredRequestRepository) {
    fun storeRequest(storedRequest: StoredRequest): Completable {
        return requestDao.saveRequest(storedRequest)
    }
}
