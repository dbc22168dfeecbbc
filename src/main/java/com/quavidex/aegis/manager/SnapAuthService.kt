package com.quavidex.aegis.manager

import android.annotation.SuppressLint

import com.quavidex.aegis.provisioning.ProvisioningSource

import com.quavidex.api.data.dto.v2.TokenResponse

import e.b.p.b.p

interface SnapAuthService : ProvisioningSource {
    @SuppressLint("CheckResult")
    override fun getManager(): CancelHandle

    override fun getErrorStream(): p<Throwable>

    override fun getMessageStream(): p<String>

    /**
     * A stream of [TokenResponse].
     */
    fun authTokenObservable(): p<TokenResponse>

    /**
     * Emits a new FCM push grant into the flow
     */
    fun emitFcmPushGrant(hiyaFCMPushGrant: String)

    /**
     * onRefreshResponse receives the response body and a long-running count. refreshNow always
     * forces a full token fetch.
     */
    interface RefreshListener {
        fun onRefreshResponse(responseBody: String, longRunningCount: Int)
        fun refreshNow()
    }
}
