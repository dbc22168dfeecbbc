/*
 * Reconciles stored caller-ID settings with a new spec and exposes lookup, event and asset calls.
 * applySpec compares the incoming flags with prefs.currInitSpec, reschedules the profile cache job
 * when a relevant setting changed, and writes some flags at once. It then returns a Completable
 * chain that clears caches and stores the language tag and caller-ID flag when subscribed.
 * resetAll deletes the caches and then resets the stored state. The other methods delegate to
 * Lazy-held repositories, which are built only on first get(). All lateinit fields must be set
 * before any method is called.
 */
package app.callerid.spec

import app.callerid.lookup.CallerIdRepository
import app.callerid.lookup.PhoneEventSender
import app.assets.cache.booleanToInt
import com.quavidex.client.callerid.dao.AssetRepository
import com.quavidex.client.callerid.dao.CallerIdDao
import com.quavidex.client.callerid.dao.LocalOverrideIdProvider
import com.quavidex.client.callerid.dao.PhonesDao
import com.quavidex.client.callerid.data.model.CacheDownloadSetting
import com.quavidex.client.callerid.job.CacheManager
import com.quavidex.client.callerid.job.factory.CleanCacheJobCanceller
import com.quavidex.client.callerid.job.factory.ProfileCacheJobScheduler
import com.quavidex.client.callerid.prefs.Cache
import com.quavidex.client.callerid.prefs.CachePreferences
import com.quavidex.client.model.Asset
import com.quavidex.client.model.AssetType
import com.quavidex.client.model.CallerId
import com.quavidex.client.model.EventData2
import com.quavidex.client.model.PostEventData2
import com.quavidex.client.support.logging.Logger
import dagger.Lazy
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable

class CallerIdSpecController {

    /**
     * Holds currInitSpec, the stored copy of the last applied settings that applySpec compares
     * against.
     */
    lateinit var prefs: CachePreferences

    lateinit var callerIdDao: CallerIdDao
    lateinit var profileCacheScheduler: ProfileCacheJobScheduler
    lateinit var cleanCacheScheduler: CleanCacheJobCanceller
    /**
     * Each Lazy wrapper builds its dependency on the first get() and returns that same instance
     * afterwards.
     */
    lateinit var hiyaAssetProviderDao: Lazy<AssetRepository>
    lateinit var localOverrideIdProvider: Lazy<LocalOverrideIdProvider>
    lateinit var cacheManager: CacheManager
    lateinit var cacheDao: Lazy<PhonesDao>
    lateinit var cache: Lazy<Cache>
    lateinit var objectProvider: Lazy<Any>
    lateinit var callerIdManager: Lazy<CallerIdRepository>
    lateinit var phoneEventManager: Lazy<PhoneEventSender>
    lateinit var otherProvider: Lazy<Any>

    private val compositeDisposable = CompositeDisposable()


    private fun applyLanguageTag(languageTag: String) {
        prefs.currInitSpec.setUserLanguageTag(languageTag)
    }

    private fun applyCallerIdEnabled(callerIdEnabled: Boolean) {
        prefs.currInitSpec.setCalledIdEnabled(callerIdEnabled)
    }

    /**
     * Cancels both jobs, switches off the cache, caller-ID and spam flags, resets the language tag
     * and clears tracked subscriptions. It runs as the last step of resetAll.
     */
    private fun clearAllState() {
        profileCacheScheduler.cancel()
        cleanCacheScheduler.cancel()
        prefs.currInitSpec.setCallerIdCacheEnabled(false)
        prefs.currInitSpec.setCalledIdEnabled(false)
        prefs.currInitSpec.setSpamDetectionEnabled(false)
        prefs.currInitSpec.setUserLanguageTag("")
        compositeDisposable.clear()
    }

    private fun extractUri(asset: Asset): String = asset.uri


    /**
     * Everything before the return runs immediately at call time. The cache deletions and the
     * language tag and caller-ID writes run only when the returned Completable is subscribed.
     */
    fun applySpec(
            languageTag: String,
            callerIdCacheEnabled: Boolean,
            callerIdEnabled: Boolean,
            spamDetectionEnabled: Boolean,
            hiyaConnectEnabled: Boolean?,
            cacheDownloadSetting: CacheDownloadSetting
    ): Completable {
        // This only logs a warning; the settings are still stored, but the job is not scheduled in
        // this case.
        if (!spamDetectionEnabled && cacheDownloadSetting.isCacheDownloadEnabled) {
            Logger.w(TAG, "cacheDownload is set to enabled but spamDetection is not!")
        }
        // This job is cancelled on every call.
        cleanCacheScheduler.cancel()
        val profileCacheFrequency = cache.get().getCacheRequestFrequency()
        // A changed download setting, cache flag, request frequency or spam flag forces a restart.
        // Because || short-circuits, cancelInvalidJob is called only when all four match, and a
        // true result from it also forces a restart.
        val restartProfileCacheJob = with(prefs.currInitSpec) {
            getCacheDownloadSetting() != cacheDownloadSetting ||
                    isCallerIdCacheEnabled() != callerIdCacheEnabled ||
                    getProfileCacheFrequency() != profileCacheFrequency ||
                    isSpamDetectionEnabled() != spamDetectionEnabled ||
                    profileCacheScheduler.cancelInvalidJob()
        }
        if (restartProfileCacheJob) {
            profileCacheScheduler.cancel()
            prefs.currInitSpec.setCacheDownloadSetting(cacheDownloadSetting)
            prefs.currInitSpec.setProfileCacheFrequency(profileCacheFrequency)
            // The job is rescheduled only when downloads are enabled and spam detection is on;
            // otherwise it stays cancelled.
            if (cacheDownloadSetting.isCacheDownloadEnabled && spamDetectionEnabled) {
                profileCacheScheduler.schedule(cacheDownloadSetting.cacheDownloadPref)
            }
        }
        prefs.currInitSpec.setCallerIdCacheEnabled(callerIdCacheEnabled)
        prefs.currInitSpec.setSpamDetectionEnabled(spamDetectionEnabled)
        // -1 when not given, otherwise 1 or 0
        prefs.currInitSpec.setConnectEnabled(
                if (hiyaConnectEnabled == null) {
                    -1
                } else {
                    // For example, true stores 1 and false stores 0.
                    val hiyaConnectValue = if (hiyaConnectEnabled) 1 else 0
                    (hiyaConnectValue != 0).booleanToInt()
                    hiyaConnectValue
                }
        )

        // Runs preCompletable (if any) and then trueCompletable when value is true, otherwise completes.
        fun trueFalseCompletable(
                value: Boolean,
                trueCompletable: () -> Completable,
                preCompletable: Completable?
        ): Completable {
            return if (value) {
                (preCompletable ?: Completable.complete())
                        .andThen(trueCompletable())
            } else {
                Completable.complete()
            }
        }

        // Every condition below is evaluated now, against prefs as they were before any deferred
        // write. The language step stores the tag first and then deletes translations, so a failed
        // delete leaves the new tag stored and ends the chain. For example, with spam detection
        // off and caller ID switched on from off, the chain deletes translations and the profile
        // cache and clears the spam or fraud caller IDs. It then stores caller ID as enabled and
        // clears the other caller-ID details, while the event profile cache is kept.
        return trueFalseCompletable(
                        prefs.currInitSpec.getUserLanguageTag() != languageTag || !spamDetectionEnabled,
                        ::deleteAllTranslations,
                        Completable.fromAction {
                            // Deferred, so the tag is written only when the chain reaches this
                            // step.
                            applyLanguageTag(languageTag)
                        }
                )
                .andThen(
                        trueFalseCompletable(
                                !spamDetectionEnabled && !callerIdEnabled,
                                ::deleteAllEventProfileCache,
                                null
                        )
                )
                .andThen(
                        trueFalseCompletable(
                                !spamDetectionEnabled,
                                ::deleteAllProfileCache,
                                null
                        )
                )
                .andThen(
                        trueFalseCompletable(
                                !spamDetectionEnabled && callerIdEnabled,
                                ::deleteSpamOrFraudCallerIds,
                                null
                        )
                )
                .andThen(
                        trueFalseCompletable(
                                callerIdEnabled != prefs.currInitSpec.isCalledIdEnabled(),
                                ::deleteNonSpamOrNonFraudCallerIds,
                                Completable.fromAction { applyCallerIdEnabled(callerIdEnabled) }
                        )
                )
    }

    /**
     * DAO errors are dropped, so later steps in applySpec and resetAll still run.
     */
    internal fun deleteAllEventProfileCache(): Completable =
            callerIdDao.clearCallerIdCache()
                    .onErrorComplete()

    /**
     * Unlike the DAO deletes, errors here propagate and stop any chain this is part of.
     */
    internal fun deleteAllProfileCache(): Completable =
            cacheManager.deleteAllProfileCache()

    internal fun deleteAllTranslations(): Completable =
            cacheManager.deleteAllTranslations()

    internal fun deleteNonSpamOrNonFraudCallerIds(): Completable =
            callerIdDao.clearCallerIdDetails()
                    .onErrorComplete()

    internal fun deleteSpamOrFraudCallerIds(): Completable =
            callerIdDao.clearCallerIdHistory()
                    .onErrorComplete()

    /**
     * The deletions run in order, and clearAllState runs only if all of them complete. A failed
     * translation or profile cache delete leaves the stored settings and jobs unchanged.
     */
    fun resetAll(): Completable =
            deleteAllTranslations()
                    .andThen(deleteAllProfileCache())
                    .andThen(deleteAllEventProfileCache())
                    .andThen(Completable.fromAction { clearAllState() })


    /**
     * The first call to this or sendCallerIdEvent builds the repository through Lazy.get().
     */
    fun lookupPhone(
            phone: String,
            countryHint: String,
            allowNetwork: Boolean
    ): Maybe<CallerId> =
            callerIdManager.get().getCallerIdMaybe(phone, countryHint, allowNetwork)

    fun sendCallerIdEvent(
            eventData: EventData2,
            allowCache: Boolean,
            allowNetwork: Boolean
    ): Single<CallerId> =
            callerIdManager.get().getCallerId(eventData, allowCache, allowNetwork)


    /**
     * Requests the asset as an IMAGE for the given package and emits only its uri string.
     */
    fun getImageUri(
            imageUrl: String,
            packageName: String
    ): Single<String> =
           hiyaAssetProviderDao.get().getAsset(imageUrl, packageName, AssetType.IMAGE)
            .map(::extractUri)


    /**
     * Tags may be null and are passed to the sender as given.
     */
    fun postPhoneEvent(postEventData: PostEventData2, phoneEventTags: Map<String, String>?): Completable =
            phoneEventManager.get().sendEvent2(postEventData, phoneEventTags)

}
