/*
 * Keeps per-call timing trackers in a map keyed by raw phone number, kept in insertion order, and
 * fills them from network listeners and cache lookups. Network timings always go to the tracker
 * inserted first. Local cache hits find their tracker by phone number or by image URL. All of this
 * state lives in one process-wide object.
 */
package com.quavidex.api.util.performance

import com.quavidex.api.util.performance.EventState.DNS_LOOKUP
import com.quavidex.api.util.performance.EventState.HTTP_RESP
import com.quavidex.api.util.performance.EventState.TCP_CONN
import com.quavidex.api.util.performance.EventState.TLS_CONN
import com.quavidex.client.support.logging.Logger

/**
 * aggregates caller id events in memory.
 */
internal object CallAggregator {
    private val repo = LinkedHashMap<String, CallerIdTracker>()

    /**
     * Tries the phone-number key first, then scans for a tracker whose imageUrl equals uri. With
     * no match it logs and returns null, and callers then skip the update.
     */
    private fun findCall(rawPhone: String, uri: String): CallerIdTracker? {
        if (repo.containsKey(rawPhone) && repo[rawPhone] != null) {
            return repo[rawPhone]
        }

        repo.keys.forEach {
            val callerIdTracker = repo[it]
            if (callerIdTracker!!.imageUrl == uri) return callerIdTracker
        }

        Logger.log("LogAggregator", "Must call markCall first. Phone number: $rawPhone")
        return null
    }

    private fun firstCall(): CallerIdTracker? {
        return repo.entries.firstOrNull()?.value
    }

    /**
     * Writes into the oldest tracker. The NetworkTimings object is created on first use and
     * assigned back, so phases recorded earlier are kept. States other than the four listed are
     * ignored.
     */
    fun recordImageEvent(state: EventState, timestamp: Timestamp, uri: String) {
        firstCall()?.run {
            val networkTimings = this.imageEvents ?: NetworkTimings()
            when (state) {
                DNS_LOOKUP -> networkTimings.dnsLookup = timestamp
                TCP_CONN -> networkTimings.tcpConn = timestamp
                TLS_CONN -> networkTimings.tlsConn = timestamp
                HTTP_RESP -> networkTimings.httpResp = timestamp
                else -> {}
            }

            imageEvents = networkTimings
        }
    }

    /**
     * Records the local hit only when a network image timestamp exists. The new span runs from
     * that timestamp's end time to now, e.g. an end of 1000 and a now of 1250 give a duration of
     * 250.
     */
    fun markImageFound(rawPhone: String, uri: String, cacheType: LocalRefCacheSource) {
        findCall(rawPhone, uri)?.run {
            this.networkImageFound?.endTime?.let {
                this.localImageFound = Timestamp("ImageFound", it)
                this.cacheType = cacheType
            }
        }
    }

    // looks the call up by phone number only
    fun markNameFound(rawPhone: String, cacheType: LocalRefCacheSource) {
        // The span runs from the termination start time to now. With no termination timestamp,
        // nothing is recorded.
        findCall(rawPhone, "")?.run {
            this.termination?.startTime?.let {
                this.localNameFound = Timestamp("NameFound", it)
                this.cacheType = cacheType
            }
        }
    }

    fun recordNameEvent(state: EventState, timestamp: Timestamp) {
        firstCall()?.run {
            val networkTimings = this.nameEvents ?: NetworkTimings()
            when (state) {
                DNS_LOOKUP -> networkTimings.dnsLookup = timestamp
                TCP_CONN -> networkTimings.tcpConn = timestamp
                TLS_CONN -> networkTimings.tlsConn = timestamp
                HTTP_RESP -> networkTimings.httpResp = timestamp
                else -> {}
            }

            nameEvents = networkTimings
        }
    }
}
