package com.quavidex.client.model

/**
 * Where a stored caller ID came from.
 */
enum class SourceType {
    LOCAL_OVERRIDE,
    BUSINESS_PROFILE,
    EVENT_PROFILE,
    PHONE_LOOKUP_PROFILE,
    PROFILE_CACHE;

    companion object {
        /**
         * Every source but a phone lookup: the rows that count as cached caller IDs.
         */
        @JvmField
        val NON_LOOKUP_SOURCE_TYPES: Set<SourceType> = values().toSet() - PHONE_LOOKUP_PROFILE
    }
}
