/*
 * Obtains and caches an access token. fetchToken reuses the stored token while its saved expiry is
 * still ahead; otherwise it can clear storage first and then run the grant chain. That chain takes
 * a token from the feature source when it is enabled, or a JWS token otherwise, and wraps it as a
 * grant. It adds an SDK grant when an API key is set, posts the grants through AuthApi, stores the
 * token and its expiry, and passes any select info to the callback. getAccessToken2 blocks on this
 * flow under a class-wide lock.
 */
package com.quavidex.api.data.dao

import android.content.Context

import app.api.config.ApiConfig
import app.api.config.FeatureSource
import app.api.config.JwsTokenProvider
import app.prefs.TokenStorage

import com.google.common.base.Strings
import com.quavidex.api.data.SelectInfoCallback
import com.quavidex.api.data.dto.v2.FirebaseTokenGrant
import com.quavidex.api.data.dto.v2.Grant
import com.quavidex.api.data.dto.v2.GrantInfo
import com.quavidex.api.data.dto.v2.GrantsRequest
import com.quavidex.api.data.dto.v2.HiyaCoreSdkGrant
import com.quavidex.api.data.dto.v2.HiyaJwsGrant
import com.quavidex.api.data.dto.v2.HiyaSelectGrantInfo
import com.quavidex.api.data.dto.v2.TokenResponse
import com.quavidex.api.data.model.SelectInfo
import com.quavidex.api.data.provider.Placeholder
import com.quavidex.api.data.auth.AuthApi

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.schedulers.Schedulers

import java.util.concurrent.TimeUnit

class AuthRepository(
    private val context: Context,
    private val authApi: AuthApi,
    private val hiyaTokenProvider: JwsTokenProvider,
    private val encSharedPref: TokenStorage,
    private val tokenProvider: FeatureSource,
    private val apiInfoProvider: ApiConfig,
    tokenInfoMapper: Placeholder,
    private val selectInfoCallback: SelectInfoCallback?
) : AuthTokenDao {

    /**
     * Nothing is requested until subscription; once the token source emits, building grants,
     * subscribing to the request and saving all continue on an IO thread.
     */
    private fun createGrantObservable(): Observable<TokenResponse> {

        return (
                if (tokenProvider.isEnabled()) {
                    tokenProvider.getOptionalString()
                        .map { token -> this.toFirebaseGrant(token) }
                } else {
                    // The single JWS token is turned into an Observable so that both branches
                    // share one type before observeOn.
                    hiyaTokenProvider.createTokenAsync()
                        .map { token -> this.toHiyaJwsGrant(token) }
                        .toObservable()
                }).observeOn(Schedulers.io())
            .map { grant -> this.buildGrants(grant) }
            .flatMap { grants -> this.authenticate(grants) }
            .doOnNext { tokenResponse -> this.saveTokenAndSendInfo(tokenResponse) }

    }

    private fun toFirebaseGrant(token: String): Grant {
        return FirebaseTokenGrant(token)
    }

    private fun toHiyaJwsGrant(token: String): Grant {
        return HiyaJwsGrant(token)
    }

    private fun buildGrants(grant: Grant): GrantsRequest {
        // With a non-empty API key the request carries two grants: the user grant first, then an
        // SDK grant of package name and key; otherwise it carries only the user grant.
        return if (apiInfoProvider.apiKey.isNotEmpty()) {
            GrantsRequest(
                arrayOf(
                    grant,
                    HiyaCoreSdkGrant(
                        context.packageName,
                        apiInfoProvider.apiKey
                    )
                )
            )
        } else {
            GrantsRequest(arrayOf(grant))
        }
    }

    private fun authenticate(grantsRequest: GrantsRequest): ObservableSource<TokenResponse> {
        return authApi.requestAuthToken(grantsRequest)
    }

    private fun saveTokenAndSendInfo(tokenResponse: TokenResponse) {
        saveTtlAndToken(tokenResponse.expiresInSeconds, tokenResponse.accessToken)
        sendSelectInfo2(tokenResponse.grantInfos)
    }

    private fun saveTtlAndToken(expiresInSeconds: Int, accessToken: String) {
        // Stores an absolute epoch-millisecond expiry; for example, a 3600-second lifetime saved
        // at 1,000,000 ms gives 4,600,000 ms, which fetchToken later compares with the clock.
        val expiresAt =
            System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(expiresInSeconds.toLong())
        encSharedPref.saveTokenExpiry(expiresAt)
        encSharedPref.saveAuthToken(accessToken)
    }

    private fun sendSelectInfo2(grantInfos: List<GrantInfo>) {
        // Only the first HiyaSelectGrantInfo counts; the callback gets SelectInfo(display name,
        // partner id) only when both are non-empty, otherwise null, and without a callback nothing
        // is sent.
        val selectGrantOption = grantInfos.find {
            it is HiyaSelectGrantInfo
        } as? HiyaSelectGrantInfo
        selectInfoCallback?.let { callback ->
            callback.onSelectInfo(
                if (selectGrantOption?.hiyaSelectInfoDTO?.partnerId?.isNotEmpty() == true
                    && selectGrantOption.hiyaSelectInfoDTO?.partnerDisplayName?.isNotEmpty() == true
                ) {
                    SelectInfo(
                        selectGrantOption.hiyaSelectInfoDTO!!.partnerDisplayName,
                        selectGrantOption.hiyaSelectInfoDTO!!.partnerId
                    )
                } else {
                    null
                }
            )
        }
    }

    /**
     * Returns whatever token is stored, without checking its expiry.
     */
    override fun getAuthenticationToken(): String {
        return encSharedPref.getAuthToken()
    }

    /**
     * Posts directly, skipping the cache, token storage and the select info callback.
     */
    override fun requestAuthToken(grantsRequest: GrantsRequest): Observable<TokenResponse> {
        return authApi.requestAuthToken(grantsRequest)
    }

    override fun clearSavedToken() {
        encSharedPref.clearAuthTokens()
    }

    override fun getAccessToken2(): String {
        // Locks on the class object, so calls from every instance run one at a time; on a cache
        // miss the caller waits for the network, and a failure in the chain is thrown from
        // blockingFirst.
        synchronized(AuthRepository::class.java) {
            return getTokenObservable()
                .blockingFirst()
                .accessToken
        }
    }

    fun getTokenObservable(): Observable<TokenResponse> {
        // Uses a valid cached token when there is one; on a miss, stored tokens are cleared before
        // the new request.
        return fetchToken(clearTokens = true, skipCache = false)
    }

    /**
     * skipCache forces the grant chain even when a valid token exists, and clearTokens wipes
     * storage only on that path; a cache hit needs the current time before the saved expiry and a
     * non-null, non-empty token.
     */
    fun fetchToken(clearTokens: Boolean, skipCache: Boolean): Observable<TokenResponse> {
        val currentToken = encSharedPref.getAuthToken()
        // Reuse the saved token while it has not expired
        return if (!skipCache && System.currentTimeMillis() < encSharedPref.getTokenExpiry() && !Strings.isNullOrEmpty(
                currentToken
            )
        ) {
            // The cached response holds only the token and no grant infos, and it bypasses
            // doOnNext, so nothing is re-saved and the callback is not called.
            val savedTokenResponse = TokenResponse()
            savedTokenResponse.accessToken = currentToken
            savedTokenResponse.grantInfos = emptyList()
            Observable.just(savedTokenResponse)
        } else {
            if (clearTokens) {
                clearSavedToken()
            }
            createGrantObservable()
        }
    }
}
