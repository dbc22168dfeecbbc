package com.quavidex.aegis.data.api

import androidx.annotation.Keep
import com.quavidex.aegis.util.RetryMarker
import e.b.p.b.w
import retrofit2.s
import retrofit2.z.a
import retrofit2.z.o

/**
 * This is a convenience interface for SNAP requests
 */
@Keep
interface SnapApi {

    /**
     * Posts a batch of requests to the root path in one call.
     */
    @RetryMarker
    @o("/")
    fun snapToken(@a @RetryMarker request: List<SnapRequest>): w<s<SnapResponse>>
}
