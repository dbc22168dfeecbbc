/*
 * Lists eighteen constants with no fields or methods, and ordinals follow declaration order, so
 * inserting an entry shifts later ordinals.
 */
package com.quavidex.api.di.provider.data

/**
 * Hint about the type of api.
 */
enum class HiyaApiType {
    AUTH,
    REPORTS,
    INGESTION,
    PHONES,
    CALLER_PROFILE,
    DIRECTORY,
    ACCOUNTS,
    CLOUD,
    TRIAL,
    CONTACTS,
    PARTNER,
    NOTIFICATIONS,
    BOOTSTRAP,
    AEGIS_INGESTION,
    PERFORMANCE_EVENTS,
    PHONE_STREAMS,
    SNAP_AUTH,
    TRACING,
}
