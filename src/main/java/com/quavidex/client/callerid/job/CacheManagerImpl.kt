/*
 * Refreshes the local caller-profile and translation caches and clears them. refreshCache asks the
 * profile API for the cache URLs, sending the last stored timestamps, and works out an expiry time
 * from the response headers. For each URL it writes the body to a file named after the source
 * type, clears the matching table, and then streams that file in batches into the DAO. Only then
 * does it store a new timestamp, and afterwards it deletes the file. Download, parse and cleanup
 * all find the file by the type's name, so they must agree on it. Any failure during a refresh
 * clears both caches and resets both timestamps.
 */
package com.quavidex.client.callerid.job

import app.cache.ingestion.CallerIdMapper
import app.cache.ingestion.LineParser
import app.assets.cache.LineFileWriter
import app.assets.cache.LineFileReader as TabSeparatedFile
import app.assets.cache.getMaxAge as getTTLFromCacheHeaderInMillis
import com.google.common.collect.Lists
import com.quavidex.api.data.service.UrlFetchService
import com.quavidex.api.data.performance.CacheKeys
import com.quavidex.api.data.profile.ProfileApi
import com.quavidex.client.callerid.dao.CacheHeaderUpdater
import com.quavidex.client.callerid.dao.CallerIdDao
import com.quavidex.client.callerid.dao.TranslationDao
import com.quavidex.client.callerid.prefs.CachePreferences
import com.quavidex.client.model.SourceType
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import okhttp3.ResponseBody

internal class CacheManagerImpl(private val prefs: CachePreferences,
                                private val callerProfileApi: ProfileApi,
                                private val cacheApi: UrlFetchService,
                                private val profileCacheHeaderHandler: CacheHeaderUpdater,
                                private val fileIOHelper: LineFileWriter,
                                private val callerIdDao: CallerIdDao,
                                private val translationDao: TranslationDao,
                                private val translatedStringMapper: LineParser,
                                private val callerIdMapper: CallerIdMapper) : CacheManager {

    /**
     * Reads the file in batches, saves each batch through the DAO that matches the type, and
     * records the type's timestamp only after the stream completes without error.
     */
    private fun processTSV(type: CacheManager.CacheSourceType, tsv: TabSeparatedFile, expiredTime: Long): Completable {
        return Observable.create<List<Array<String>>> { emitter ->
            try {
                // Asks for 1000 lines at a time, and the loop stops when a batch comes back empty
                // or the subscriber has disposed.
                var lines = tsv.readLines(1000)
                while (lines.isNotEmpty() && !emitter.isDisposed) {
                    emitter.onNext(lines)
                    lines = tsv.readLines(1000)
                }
            } finally {
                // Closing in finally releases the file even when readLines throws. onComplete sits
                // outside the try, so it is reached only if reading did not throw.
                tsv.close()
            }
            emitter.onComplete()
        }.flatMapCompletable { rows ->
            // parse each row and add entry into db
            if (type == CacheManager.CacheSourceType.TRANSLATION) {
                Observable.fromIterable(rows)
                        .map { row -> translatedStringMapper.parseLine(row) }
                        .toList()
                        .flatMapCompletable { translations -> translationDao.saveTranslations(translations) }
            } else {
                // Each profile row gets the shared expiry time, the PROFILE_CACHE source tag and
                // the user's language tag, then the whole batch is saved in one call.
                Observable.fromIterable(rows)
                        .map { row -> callerIdMapper.fromLine(row, expiredTime, SourceType.PROFILE_CACHE, prefs.currInitSpec.getUserLanguageTag()) }
                        .toList()
                        .flatMapCompletable { callerIds -> callerIdDao.saveCallerIds(callerIds) }
            }
        }.doOnComplete {
            // Update the timestamp only when parsing and storing finished successfully.
            if (type == CacheManager.CacheSourceType.CALLER_PROFILE) {
                prefs.getCache().setSpammerCacheTimestamp(System.currentTimeMillis())
            } else if (type == CacheManager.CacheSourceType.TRANSLATION) {
                prefs.getCache().setSpammerTranslationTimestamp(System.currentTimeMillis())
            }
        }
    }

    /**
     * Writes each response body to the file named by type. Translations are capped by rowLimit and
     * caller profiles by the cache count stored in prefs.
     */
    private fun download(type: CacheManager.CacheSourceType,
                         responseBodyObservable: Observable<ResponseBody>): Observable<CacheManager.CacheSourceType> =
            responseBodyObservable.map { response ->
                fileIOHelper.writeToFile(
                        response, type.name,
                        if (type == CacheManager.CacheSourceType.TRANSLATION)
                            type.rowLimit
                        else
                            prefs.getCache().getCacheCount())
                // Passing the type on lets processCacheDownload choose which table to clear.
                type
            }

    private fun processCacheDownload(cacheSource: CacheSource, expiredTimeMillis: Long): Completable {
        val type = cacheSource.cacheSourceType
        // The order is download, then clear the table, then parse. Completable.defer delays
        // TabSeparatedFile.open until subscription, so the file is opened only after the write and
        // the clear have finished, not when the chain is assembled.
        return cacheApi.fetchUrl(cacheSource.url).let { download(type, it) }
                .flatMapCompletable { type ->
                    if (type == CacheManager.CacheSourceType.CALLER_PROFILE)
                        callerIdDao.clearCallerIds()
                    else translationDao.deleteAllTranslations()
                }
                .andThen(Completable.defer { processTSV(type, TabSeparatedFile.open(fileIOHelper.getFile(cacheSource.cacheSourceType.name)), expiredTimeMillis) })
                .doFinally { // remove file at the end
                    // doFinally runs on success, error or disposal, so the file is removed in
                    // every case.
                    fileIOHelper.getFile(cacheSource.cacheSourceType.name).delete()
                }
    }

    /**
     * onErrorComplete swallows a failed delete, so the timestamp is still reset to 0.
     */
    override fun deleteAllTranslations(): Completable {
        return translationDao.deleteAllTranslations()
                .onErrorComplete()
                .andThen(Completable.fromAction {prefs.getCache().setSpammerTranslationTimestamp(0)})
    }

    /**
     * Same pattern for profiles: any DAO error is ignored and the profile timestamp is reset to 0.
     */
    override fun deleteAllProfileCache(): Completable =
            callerIdDao.clearCallerIds()
                    .onErrorComplete()
                    .andThen(Completable.fromAction { prefs.getCache().setSpammerCacheTimestamp(0) })


    /**
     * Completes at once with no network call when the caller-ID cache is turned off in the current
     * init spec.
     */
    override fun refreshCache(): Completable =
            if (!prefs.currInitSpec.isCallerIdCacheEnabled()) Completable.complete()
            else {
                // An empty formatted timestamp is sent as null in the request below.
                val translationTimestamp: String = prefs.getCache().getFormattedSpammerTranslationTimestamp()
                val profileCacheTimestamp: String = prefs.getCache().getFormattedSpammerCacheTimestamp()
                // The identity scope is requested only when caller ID is enabled; otherwise only
                // reputation is requested.
                val profileScope: String = if (prefs.currInitSpec.isCalledIdEnabled()) "reputation,identity" else "reputation"
                // Any error, including a null body from body()!!, a failed download or a failed
                // save, goes to onErrorResumeNext. The caller then sees the result of clearing
                // both caches rather than the original error.
                callerProfileApi.getProfileCache(profileScope, "spam",
                        if (translationTimestamp.isEmpty()) null else translationTimestamp,
                        if (profileCacheTimestamp.isEmpty()) null else profileCacheTimestamp)
                        .subscribeOn(Schedulers.io())
                        .flatMapCompletable { response ->
                            val expiredTimeMillis: Long = response.headers()?.let { headers ->
                                profileCacheHeaderHandler.updateFromHeaders(headers)
                                // Headers also update the profile cache header state before the
                                // TTL is read.
                                val ttl: Long = headers.getTTLFromCacheHeaderInMillis()
                                // A TTL of -1 falls back to 86400000 ms (24 h). For example, with
                                // now = 1,000,000 and ttl = 60,000, the expiry is 1,060,000; with
                                // ttl = -1 it is 87,400,000.
                                System.currentTimeMillis() + (if (ttl != -1L) ttl else 86400000L)
                            } ?: (System.currentTimeMillis() + 86400000L)
                            // Each URL that is present is downloaded; a missing one is skipped.
                            val cacheSources = createCacheSource(response.body()!!)
                            // merge runs the downloads concurrently, and an error in any one
                            // fails the whole refresh.
                            Completable.merge(cacheSources.map { processCacheDownload(it, expiredTimeMillis) })
                        }
                        .onErrorResumeNext { deleteTopSpammerCache() }
            }

    /**
     * Clears profiles first, then translations, and each step resets its own timestamp.
     */
    private fun deleteTopSpammerCache(): Completable = deleteAllProfileCache().andThen(deleteAllTranslations())

    /**
     * The type's name also names the temporary file used for this source.
     */
    class CacheSource(val url: String, val cacheSourceType: CacheManager.CacheSourceType)

    /**
     * Sources are added translation first, then profile. refreshCache downloads each source
     * present.
     */
    fun createCacheSource(profileCacheInfoDTO: CacheKeys): List<CacheSource>{
        // When neither URL is set the list is empty. Completable.merge of nothing then completes
        // at once, and no table or timestamp is touched.
        val sources: MutableList<CacheSource> = Lists.newArrayList()
        profileCacheInfoDTO.languageCache?.let { ll ->
            sources.add(CacheSource(ll, CacheManager.CacheSourceType.TRANSLATION))
        }
        profileCacheInfoDTO.profileCache?.let { cp ->
            sources.add(CacheSource(cp, CacheManager.CacheSourceType.CALLER_PROFILE))
        }
        return sources
    }

    /**
     * blockingFirst makes the file write run on the calling thread and return only after it
     * finishes.
     */
    companion object {
        /**
         * Writes the body to the type's file as download does and returns the type; CacheSourceMapper
         * runs this for each downloaded body.
         */
        @JvmStatic
        fun writeFileAndReturn(job: CacheManagerImpl, type: CacheManager.CacheSourceType, response: ResponseBody) =
                job.download(type, Observable.just(response)).blockingFirst()
    }
}
