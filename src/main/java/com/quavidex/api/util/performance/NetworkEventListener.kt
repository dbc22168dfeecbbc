/*
 * Turns OkHttp callbacks into start and end pairs for DNS, TCP, TLS and HTTP response phases and
 * hands each finished span to CallAggregator. A start is kept only when the subclass's matches
 * accepts the call. An end is reported only when its start was kept. The category string decides
 * whether the span counts as a name event or as an image event.
 */
package com.quavidex.api.util.performance

import android.annotation.SuppressLint
import com.quavidex.api.util.performance.EventState.DNS_LOOKUP
import com.quavidex.api.util.performance.EventState.HTTP_RESP
import com.quavidex.api.util.performance.EventState.TCP_CONN
import com.quavidex.api.util.performance.EventState.TLS_CONN
import okhttp3.Call
import okhttp3.Connection
import okhttp3.EventListener
import okhttp3.Handshake
import okhttp3.Protocol
import java.io.IOException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Proxy

/**
 * records timings around the network.
 */
@SuppressLint("LogNotTimber")
internal abstract class NetworkEventListener : EventListener() {
    /**
     * Holds the pending start time for each phase of this listener instance. It is cleared when a
     * call ends or fails.
     */
    private val startTimes =  HashMap<EventState, Long>()

    abstract val category: String
    abstract fun matches(call: Call): Boolean

    /**
     * Example: a start at 100 and an end at 130 give a Timestamp named after the state with a
     * duration of 30. A category other than the two handled still removes the pending start.
     */
    private fun recordEnd(state: EventState, call: Call) {
        if (startTimes[state] != null) {
            val endTime = System.currentTimeMillis()
            when (category) {
                "EVENT" -> {
                    CallAggregator.recordNameEvent(state,
                            Timestamp(state.toString(), startTimes[state]!!, endTime))
                }
                "IMAGE_LOADING" -> {
                    CallAggregator.recordImageEvent(state,
                            Timestamp(state.toString(), startTimes[state]!!, endTime),
                            call.request().url.toUri().toString())
                }
            }

            startTimes.remove(state)
        }
    }

    private fun recordStart(state: EventState, call: Call) {
        if (matches(call)) {
            startTimes[state] = System.currentTimeMillis()
        }
    }

    override fun secureConnectEnd(call: Call, handshake: Handshake?) {
        recordEnd(TLS_CONN, call)
    }

    override fun secureConnectStart(call: Call) {
        recordStart(TLS_CONN, call)
    }

    /**
     * Clearing here drops phases that began but never ended, such as an HTTP_RESP with no body
     * end, so they cannot pair with a later call.
     */
    override fun callEnd(call: Call) {
        startTimes.clear()
    }

    override fun callFailed(call: Call, ioe: IOException) {
        startTimes.clear()
    }

    override fun connectEnd(call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy, protocol: Protocol?) {
        recordEnd(TCP_CONN, call)
    }

    override fun connectStart(call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy) {
        recordStart(TCP_CONN, call)
    }

    /**
     * The HTTP_RESP span runs from connection acquisition to the end of the response body.
     */
    override fun connectionAcquired(call: Call, connection: Connection) {
        recordStart(HTTP_RESP, call)
    }

    override fun dnsEnd(call: Call, domainName: String, inetAddressList: List<InetAddress>) {
        recordEnd(DNS_LOOKUP, call)
    }

    override fun dnsStart(call: Call, domainName: String) {
        recordStart(DNS_LOOKUP, call)
    }

    override fun responseBodyEnd(call: Call, byteCount: Long) {
        recordEnd(HTTP_RESP, call)
    }
}
