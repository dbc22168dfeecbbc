/*
 * Holds every timing collected for one call: name and image network phases, local-cache hits,
 * display moments and termination, plus the image URL, a profile tag and the cache source. All
 * fields are mutable and start empty, except callId, which is a fresh random UUID for each
 * instance.
 */
package com.quavidex.api.util.performance

import com.quavidex.api.util.performance.LocalRefCacheSource.EVENT_PROFILE
import java.util.UUID

/**
 * timings recorded for a single call.
 */
class CallerIdTracker(val callId: String = UUID.randomUUID().toString(),
                      var nameEvents: NetworkTimings? = null,
                      var localNameFound: Timestamp? = null,
                      var nameShown: Timestamp? = null,
                      var imageEvents: NetworkTimings? = null,
                      var networkImageFound: Timestamp? = null,
                      var localImageFound: Timestamp? = null,
                      var imageShown: Timestamp? = null,
                      var termination: Timestamp? = null,
                      var imageUrl: String = "",
                      var profileTag: String = "",
                      var cacheType: LocalRefCacheSource = EVENT_PROFILE) {
    /**
     * The labels differ from the field names: networkNameFound prints nameEvents and
     * networkImageFound prints imageEvents. callId, imageUrl and the networkImageFound field are
     * not printed.
     */
    override fun toString(): String {
        return "CallerIdTracker(networkNameFound=$nameEvents, localNameFound=$localNameFound, nameShown=$nameShown, networkImageFound=$imageEvents, localImageFound=$localImageFound, imageShown=$imageShown, termination=$termination, profileTag=$profileTag, cacheType=$cacheType)"
    }

    /**
     * Compares all twelve properties, callId included, so two trackers built with default ids
     * never compare equal even when their timings match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CallerIdTracker) return false
        return callId == other.callId &&
                nameEvents == other.nameEvents &&
                localNameFound == other.localNameFound &&
                nameShown == other.nameShown &&
                imageEvents == other.imageEvents &&
                networkImageFound == other.networkImageFound &&
                localImageFound == other.localImageFound &&
                imageShown == other.imageShown &&
                termination == other.termination &&
                imageUrl == other.imageUrl &&
                profileTag == other.profileTag &&
                cacheType == other.cacheType
    }

    /**
     * Uses the same fields as equals, combined with the usual 31 multiplier, and a null field adds
     * 0. Because the fields are mutable, changing a tracker changes its hash, so it must not be
     * changed while it is stored in a hash-based set or used as a map key.
     */
    override fun hashCode(): Int {
        var result = callId.hashCode()
        result = 31 * result + (nameEvents?.hashCode() ?: 0)
        result = 31 * result + (localNameFound?.hashCode() ?: 0)
        result = 31 * result + (nameShown?.hashCode() ?: 0)
        result = 31 * result + (imageEvents?.hashCode() ?: 0)
        result = 31 * result + (networkImageFound?.hashCode() ?: 0)
        result = 31 * result + (localImageFound?.hashCode() ?: 0)
        result = 31 * result + (imageShown?.hashCode() ?: 0)
        result = 31 * result + (termination?.hashCode() ?: 0)
        result = 31 * result + imageUrl.hashCode()
        result = 31 * result + profileTag.hashCode()
        result = 31 * result + cacheType.hashCode()
        return result
    }
}
