/*
 * Groups the per-phase timestamps of one network request. Each phase stays null until it is
 * recorded. Equality and hashing cover all five phases. toString labels the object OnNetwork.
 */
package com.quavidex.api.util.performance

/**
 * aggregates measurements from the network
 */
class NetworkTimings(
        var rrcNegotiation: Timestamp? = null,
        var dnsLookup: Timestamp? = null,
        var tcpConn: Timestamp? = null,
        var tlsConn: Timestamp? = null,
        var httpResp: Timestamp? = null) {
    override fun toString(): String {
        return "OnNetwork(rrcNegotiation=$rrcNegotiation, dnsLookup=$dnsLookup, tcpConn=$tcpConn, tlsConn=$tlsConn, httpResp=$httpResp)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NetworkTimings) return false
        return rrcNegotiation == other.rrcNegotiation && dnsLookup == other.dnsLookup && tcpConn == other.tcpConn && tlsConn == other.tlsConn && httpResp == other.httpResp
    }

    override fun hashCode(): Int {
        var result = rrcNegotiation?.hashCode() ?: 0
        result = 31 * result + (dnsLookup?.hashCode() ?: 0)
        result = 31 * result + (tcpConn?.hashCode() ?: 0)
        result = 31 * result + (tlsConn?.hashCode() ?: 0)
        result = 31 * result + (httpResp?.hashCode() ?: 0)
        return result
    }
}
