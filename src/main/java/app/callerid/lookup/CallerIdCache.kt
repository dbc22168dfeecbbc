package app.callerid.lookup

import android.telephony.PhoneNumberUtils
import android.util.LruCache
import com.quavidex.client.model.SourceType
import com.quavidex.client.support.logging.Logger

/**
 * Small LRU cache of normalized phone numbers whose caller id was obtained from an api call.
 * It is used to tell the source of a caller id.
 * Note: This is thread safe since the LruCache is synchronized.
 */
internal object CallerIdCache {

    /**
     * Holds at most 10 numbers; marking an 11th evicts the least recently used one, which then
     * reports its sourceType mapping instead.
     */
    private val cache = LruCache<String, Boolean>(10)

    private fun removeFromCache(phone: String): Boolean {
        val nationalNumber = PhoneNumberUtils.normalizeNumber(phone)
        // Keyed by the normalized number, so formatted and unformatted forms of one number share
        // an entry.
        return cache.remove(nationalNumber) != null
    }

    fun getCallerIdSource(phone: String, sourceType: SourceType?): String? {
        Logger.d(this, "Fetching cache type for $phone with sourceType: $sourceType")

        // Removing the entry makes each api marking count for one lookup only; a second lookup
        // falls back to sourceType.
        return if (removeFromCache(phone)) {
            Logger.d(this, "CallerId for $phone was obtained from api call.")
            "eventProfile"
        } else {
            when (sourceType) {
                SourceType.LOCAL_OVERRIDE -> "userLocalOverride"
                SourceType.BUSINESS_PROFILE -> "directory"
                SourceType.EVENT_PROFILE,
                SourceType.PHONE_LOOKUP_PROFILE -> "localCache"
                SourceType.PROFILE_CACHE -> "topSpammer"
                // No api marking and no sourceType gives no source.
                null -> null
            }
        }
    }

    fun markObtainedFromApi(phone: String) {
        Logger.d(this, "CallerId for $phone obtained from api call.")
        val nationalNumber = PhoneNumberUtils.normalizeNumber(phone)
        cache.put(nationalNumber, true)
    }
}
