package app.assets.cache

import com.google.common.base.Strings
import com.quavidex.client.support.logging.Logger
import okhttp3.Headers

/**
 * Returns valid eTag if present. Empty otherwise.
 */
fun Headers.getETag(): String = this["ETag"] ?: ""

/**
 * Returns max-age found in header in milliseconds.
 * -1 if there is no Cache-Control header, 0 if no max-age is found.
 */
fun Headers.getMaxAge(): Long {
    val cacheHeader = this["Cache-Control"]
    // An empty header is treated like a missing one.
    if (Strings.isNullOrEmpty(cacheHeader)) {
        return -1
    }

    // E.g. "public, max-age=300" yields 300000 ms.
    val parts = cacheHeader?.split(",")?.map { it.trim() }
    var maxTTL: Long = 0
    try {
        parts?.forEach { part ->
            if (part.contains("max-age=")) {
                val index = part.indexOf("max-age=") + "max-age=".length
                val maxAge = part.substring(index)
                // The last max-age part wins; a non-numeric value throws and is logged, keeping
                // the earlier result or 0.
                maxTTL = maxAge.toLong() * 1000
            }
        }
    } catch (ex: Throwable) {
        Logger.logExceptionWithMessage("HeadersExt", ex, "Cache-Control:max-age is not parsable")
    }

    return maxTTL
}
