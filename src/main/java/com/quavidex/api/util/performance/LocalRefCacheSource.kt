package com.quavidex.api.util.performance

/**
 * local cache a caller id name or image was found in.
 */
enum class LocalRefCacheSource {
    EVENT_PROFILE,
    TOP_SPAMMER
}
