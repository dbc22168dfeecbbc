package com.quavidex.api.util.performance

/**
 * network phases whose timings are recorded.
 */
enum class EventState {
    DNS_LOOKUP,
    TCP_CONN,
    TLS_CONN,
    HTTP_RESP
}
