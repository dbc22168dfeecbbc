/*
 * Defines the SNAP auth flow as a ProvisioningSource: getManager starts a cycle and returns a
 * handle to cancel it, while the streams carry errors, ctn values and token responses.
 * RefreshListener is the hook SnapAuthManager wires to its interceptors.
 */
package com.quavidex.aegis.manager

import android.annotation.SuppressLint

import com.quavidex.aegis.provisioning.ProvisioningSource

import com.quavidex.api.data.dto.v2.TokenResponse

import io.reactivex.rxjava3.core.Observable

interface SnapAuthService : ProvisioningSource {
    @SuppressLint("CheckResult")
    override fun getManager(): CancelHandle

    override fun getErrorStream(): Observable<Throwable>

    override fun getMessageStream(): Observable<String>

    /**
     * A stream of [TokenResponse].
     */
    fun authTokenObservable(): Observable<TokenResponse>

    /**
     * Emits a new FCM push grant into the flow
     */
    fun emitFcmPushGrant(hiyaFCMPushGrant: String)

    interface RefreshListener {
        fun onRefreshResponse(responseBody: String, longRunningCount: Int)
        fun refreshNow()
    }
}
