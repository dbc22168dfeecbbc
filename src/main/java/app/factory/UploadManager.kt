/*
 * Uploads every stored request through a fixed set of uploaders and then tidies storage. One
 * UploadResults instance carries a succeeded list and a failed list through the pipeline. All
 * requests are loaded and handed, with those two lists, to each uploader. The succeeded list is
 * then deleted and the failed list has its retry counts raised. Upload errors from an uploader are
 * swallowed per uploader, but repository errors end the chain. A separate entry point deletes
 * requests whose retry count has reached the limit.
 */
package app.factory

import app.repost.calls.PerformanceEventUploader
import app.repost.calls.PlacesTrackEventUploader
import app.repost.calls.RequestUploader
import app.repost.calls.SendPhoneEventUploader
import app.repost.calls.UserFeedbackUploader
import app.repost.storage.StoredRequestRepository
import com.quavidex.client.repost.data.StoredRequest
import com.quavidex.client.support.logging.Logger
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import java.net.UnknownHostException

class UploadManager(private val requestDao: StoredRequestRepository,
                    reputationApiAdapter: UserFeedbackUploader,
                    placesApiAdapter: PlacesTrackEventUploader,
                    dataCollectionApiAdapter: SendPhoneEventUploader,
                    performanceEventApiAdapter: PerformanceEventUploader
) {
    /**
     * A HashSet gives no fixed iteration order, so uploaders must not depend on running in
     * sequence; each receives the full request list.
     */
    private val adapters: HashSet<RequestUploader> = hashSetOf(reputationApiAdapter, placesApiAdapter,
        dataCollectionApiAdapter, performanceEventApiAdapter)

    /**
     * Order matters: deletion and retry increments read the lists only after every uploader has
     * finished with them.
     */
    fun uploadPendingRequests(): Completable {
        return Observable.just(UploadResults())
            .flatMapSingle(this::uploadPendingBatch)
            .flatMapSingle(this::deleteSucceededRequests)
            .flatMapCompletable(this::increaseRetryCounts)
    }

    private fun uploadPendingBatch(results: UploadResults): Single<UploadResults> {
        // toSingleDefault re-emits the same UploadResults once all uploads complete, so later
        // steps see the lists the uploaders were given.
        return requestDao.getAllRequests()
            .flatMapCompletable { uploadStoredRequests(results, it) }
            .toSingleDefault(results)
    }

    private fun uploadStoredRequests(results: UploadResults, storedRequests: List<StoredRequest>): Completable {
        return uploadRequests(
            storedRequests,
            results.getSucceeded(),
            results.getFailed())
    }

    private fun uploadRequests(storedRequests: List<StoredRequest>, successfulRequests: List<StoredRequest>, failedRequests: List<StoredRequest>): Completable {
        // Each uploader's error is replaced with an empty stream, so one failing uploader does not
        // stop the others and the whole step still completes normally.
        val observable = Observable.fromIterable(adapters)
            .flatMap { adapter ->
                adapter.uploadRequests(storedRequests, successfulRequests, failedRequests)
                    .onErrorResumeNext { error -> handleUploadError(error) }
            }
        // Items emitted by the uploaders are ignored; only completion matters.
        return Completable.fromObservable(observable)
    }

    // Failures caused by missing connectivity are expected and not logged
    private fun <T : Any> handleUploadError(error: Throwable): Observable<T> {
        // A null message counts as no match; for example, a message reading "unable to resolve
        // host: no address associated with hostname" matches case-insensitively.
        val currentFailure = error.cause is UnknownHostException
            || (error.message?.contains("No address associated with hostname", ignoreCase = true) ?: false)

        if (!currentFailure) {
            Logger.error(UPLOAD_LOG_TAG, error, "Failed to upload stored requests")
        }

        // Completing empty turns the failure into normal completion for that uploader's stream.
        return Observable.empty()
    }

    private fun deleteSucceededRequests(results: UploadResults): Single<UploadResults> {
        return requestDao.deleteRequests(results.getSucceeded())
            .toSingleDefault(results)
    }

    private fun increaseRetryCounts(results: UploadResults): Completable {
        return requestDao.incrementRetryCounts(results.getFailed())
    }

    fun deleteExhaustedRequestsCompletable(): Completable {
        return requestDao.getAllRequests()
            .map { filterExhausted(it) }
            .flatMapCompletable { deleteExhaustedRequests(it) }
    }

    private fun filterExhausted(list: List<StoredRequest>): List<StoredRequest> {
        // Three is the limit: a request with retryCount 3 is deleted, one with 2 is kept.
        return list.filter { it.retryCount >= 3 }
    }

    private fun deleteExhaustedRequests(list: List<StoredRequest>): Completable {
        return requestDao.deleteRequests(list)
    }

    /**
     * Both lists start empty; the getters return the same mutable instances typed as read-only
     * List, so whatever is in them at deletion time is what gets acted on.
     */
    private class UploadResults {
        private val succeeded: MutableList<StoredRequest> = ArrayList()
        private val failed: MutableList<StoredRequest> = ArrayList()

        fun getSucceeded(): List<StoredRequest> {
            return succeeded
        }

        fun getFailed(): List<StoredRequest> {
            return failed
        }
    }
}
