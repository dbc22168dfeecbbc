/*
 * Obtains an auth token by pairing two grants. The first is an FCM push grant: the device's FCM
 * token is sent, and the grant later arrives through emitFcmPushGrant. The second is a SNAP token
 * fetched over the network supplied by ConnectionMonitor. Observable.zip joins one of each,
 * combineGrants exchanges them through AuthApi, and the success handler stores the expiry, access
 * and refresh tokens in TokenStorage before publishing the response on authTokenSubject. Errors go
 * out on errorSubject, and ctn values are derived from the published tokens. The inner
 * TokenRefresher serves the two interceptor hooks registered at construction, running blocking
 * refreshes on the calling thread. Flows that wait on observeNetwork unregister the network
 * callback in doFinally.
 */
package com.quavidex.aegis.manager

import com.quavidex.aegis.data.api.SnapApi
import com.quavidex.aegis.data.api.SnapRequest
import com.quavidex.aegis.data.api.SnapResponse
import com.quavidex.aegis.exception.AirplaneModeException
import com.quavidex.aegis.exception.SnapException
import com.quavidex.aegis.exception.VPNException
import com.quavidex.aegis.util.ConnectionMonitor
import com.quavidex.aegis.util.SocketFactoryException
import com.quavidex.aegis.util.SocketFactoryHolder
import com.quavidex.aegis.util.retryWithBackoff
import com.quavidex.api.aegis.data.api.AuthGrantApi
import com.quavidex.api.aegis.data.api.FcmPushGrantBody
import com.quavidex.api.data.auth.AuthApi
import com.quavidex.api.data.dto.v2.GrantsRequest
import com.quavidex.api.data.dto.v2.RefreshGrantInfo
import com.quavidex.api.data.dto.v2.TokenResponse
import com.quavidex.api.data.interceptor.AuthRetryInterceptor
import com.quavidex.api.data.interceptor.SnapTokenInterceptor
import app.prefs.TokenStorage

import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.subjects.PublishSubject
import io.reactivex.rxjava3.subjects.Subject

import java.io.IOException
import java.net.SocketException
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

import timber.log.Timber

import retrofit2.Response

class SnapAuthManager @JvmOverloads constructor(
    private val snapApiFactory: SnapApiFactory,
    private val fcmPushGrantApi: AuthGrantApi,
    private val authenticationApi: AuthApi,
    private val fcmTokenProvider: AegisService,
    private val encryptedSharedPreferences: TokenStorage,
    private val userAccountManager: AegisPreferences,
    private val networkUtil: ConnectionMonitor,
    private val retries: Int = 3,
    private val timeoutSeconds: Long = 3,
    private val ioScheduler: Scheduler,
    private val computationScheduler: Scheduler
) : SnapAuthService {

    /**
     * Initialised before the init block runs, so the interceptor callbacks registered there always
     * have a listener to call.
     */
    private val tokenRefresher: SnapAuthService.RefreshListener = TokenRefresher()

    /**
     * Registers hooks on the interceptor types themselves, not on instances. AuthRetryInterceptor
     * forwards refresh responses here, and SnapTokenInterceptor triggers a full blocking token
     * fetch.
     */
    init {
        AuthRetryInterceptor.setListener(::forwardRefreshResponse)

        SnapTokenInterceptor.registerSnapRefresh {
            tokenRefresher.refreshNow()
        }
    }

    // region RxJava Subjects for passing data downstream
    private val fcmGrantSubject: Subject<String> = io.reactivex.rxjava3.subjects.BehaviorSubject.create<String>().toSerialized()
    /**
     * A PublishSubject, so subscribers only see tokens issued after they subscribe. It is
     * serialized because onNext comes both from scheduler threads and from threads blocked in a
     * refresh.
     */
    private val authTokenSubject: Subject<TokenResponse> = PublishSubject.create<TokenResponse>().toSerialized()
    /**
     * Receives errors from subscribeAuthToken, the airplane-mode short circuit and
     * fetchAuthTokenBlocking; the other blocking refreshes only log and throw.
     */
    private val errorSubject: Subject<Throwable> = PublishSubject.create<Throwable>().toSerialized()
    // endregion

    private val requestCounter = AtomicInteger(1)

    private val retryPolicy = RetryPolicy()

    /**
     * Each FCM token from getUserStatus triggers a blocking grant request on ioScheduler and then
     * waits on fcmGrantSubject. take(1) ends the stream at the first grant, and timeout fails it
     * if an item takes longer than timeoutSeconds (3 by default).
     */
    private fun fcmGrant2(): Observable<HiyaFCMPushGrantDTO> {
        Timber.d("Requesting an FCM token")
        return fcmTokenProvider
            .getUserStatus()
            .observeOn(ioScheduler)
            .doOnNext(::requestPushGrant)
            .flatMap(::awaitPushGrant)
            .take(1)
            .timeout(timeoutSeconds, TimeUnit.SECONDS, computationScheduler)
            .map(::toGrantDto)
            .retryWithBackoff(
                retryAttempts = retries,
                scheduler = computationScheduler
            )
    }

    /**
     * blockingAwait throws any failure on this ioScheduler thread, where doOnNext turns it into an
     * error of the stream.
     */
    private fun requestPushGrant(fcmToken: String) {
        Timber.d("Got FCM token=$fcmToken. Requesting push grant.")
        fcmPushGrantApi
            .requestGrant(FcmPushGrantBody(fcmToken))
            .blockingAwait()
    }

    /**
     * Returns the shared BehaviorSubject, which replays its latest value. A grant emitted through
     * emitFcmPushGrant before this point, even in an earlier cycle, therefore arrives at once.
     */
    private fun awaitPushGrant(fcmToken: String): ObservableSource<String> {
        Timber.d("Awaiting push grant")
        return fcmGrantSubject
    }

    private fun toGrantDto(hiyaFcmGrant: String): HiyaFCMPushGrantDTO {
        Timber.d("Got push grant")
        return HiyaFCMPushGrantDTO(hiyaFcmGrant)
    }

    /**
     * Starts one auth cycle and returns its subscription. On success the token is stored and
     * published; any error goes to errorSubject instead of being thrown.
     */
    private fun subscribeAuthToken(): Disposable {
        Timber.d("fetchAuthToken")

        // Before we do anything, check for airplane mode, and bail early
        if (networkUtil.isAirplaneModeOn()) {
            // The error is reported and the network callback released, since no request follows.
            AirplaneModeException("Short-circuiting snap cycle due to being in airplane mode").apply {
                Timber.w(this, "fetchAuthToken: ${localizedMessage}")
                errorSubject.onNext(this)
                Timber.d("Releasing network request")
                networkUtil.unregisterNetworkCallback()
            }
            // Returns an already disposed handle, so cancelling this cycle does nothing.
            return Disposable.disposed()
        }

        val obs = authTokenObs2()

        val lSuccess = createAuthSuccessHandler()
        val lError = createAuthErrorHandler()

        return obs.subscribe({ lSuccess(it) }, { lError(it) })
    }

    // region Snap request
    private fun getSnapApi2(): Single<SnapApi> {
        // Waits for ConnectionMonitor to supply a network's socket factory, then builds a SnapApi
        // from it.
        return networkUtil
            .observeNetwork()
            .map(::createSnapApi)
    }

    private fun createSnapApi(socketFactory: SocketFactoryHolder): SnapApi = snapApiFactory.create(socketFactory)

    /**
     * Maps a SNAP request failure into the types RetryPolicy checks. SocketFactoryException passes
     * through, a SocketException while networkUtil reports a connection becomes VPNException, and
     * anything else is wrapped in SnapException.
     */
    private fun wrapError(e: Throwable): Exception {
        return when {
            e is SocketFactoryException -> e
            e is SocketException && networkUtil.isConnected() -> VPNException("Desired network not available since VPN is on")
            else -> SnapException(e)
        }
    }

    /**
     * Logs and forwards to errorSubject without rethrowing; fetchAuthTokenBlocking still receives
     * the error from blockingGet.
     */
    private fun createAuthErrorHandler(): (Throwable) -> Unit = { e ->
        Timber.e(e, "Error getting auth token: ${e.message}")
        errorSubject.onNext(e)
    }

    /**
     * Persists before publishing, so authTokenSubject subscribers find storage already updated.
     * Expiry is absolute: with expiresInSeconds 3600 and a clock at 1,000,000 ms, it stores
     * 1,000,000 + 3,600,000 = 4,600,000.
     */
    private fun createAuthSuccessHandler(): (TokenResponse) -> Unit = { tokenResponse ->
        Timber.d("Got SNAP auth token")
        val expiryInMillis =
            System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(tokenResponse.expiresInSeconds.toLong())
        encryptedSharedPreferences.saveTokenExpiry(expiryInMillis)
        encryptedSharedPreferences.saveAuthToken(tokenResponse.accessToken)

        val grantInfo = tokenResponse.grantInfos
            .filterIsInstance<RefreshGrantInfo>()
            .firstOrNull()
        grantInfo?.let {
            // Only the first RefreshGrantInfo is stored, and an empty ctn leaves the current
            // user's ctn unchanged.
            encryptedSharedPreferences.saveRefreshToken(it.refreshToken)
            if (it.ctn.isNotEmpty()) {
                userAccountManager.setCurrentUserCtn(it.ctn)
            }
        }
        Timber.d("Posting auth token DTO to subject, ctn=${grantInfo?.ctn}")
        authTokenSubject.onNext(tokenResponse)
    }

    /**
     * Emits the non-empty ctn of each refresh grant in every published token and drops consecutive
     * repeats, so tokens with ctns A, A, B yield A then B. Each subscriber starts with the next
     * token.
     */
    private val ctnObservable: Observable<String> = authTokenSubject
        .flatMap(::ctnsFromGrants)
        .doOnNext(::logCtn)
        .distinctUntilChanged()
        .doOnNext(::logEmittedCtn)

    private fun ctnsFromGrants(tokenResponse: TokenResponse): Observable<String> {
        return tokenResponse.grantInfos
            .filterIsInstance<RefreshGrantInfo>()
            .map(::ctnFromGrant)
            .filterNot { it.isEmpty() }
            .let { Observable.fromIterable(it) }
    }

    private fun ctnFromGrant(grant: RefreshGrantInfo): String = grant.ctn

    private fun logCtn(ctn: String) {
        Timber.d("ctn=$ctn")
    }

    private fun logEmittedCtn(ctn: String) {
        Timber.d("Emitting ctn=$ctn")
    }

    /**
     * Chains network, SnapApi, request on ioScheduler and save. wrapError runs before map, so
     * RetryPolicy sees wrapped transport errors. A null body fails later, inside map, as an
     * unwrapped IllegalStateException.
     */
    private fun snapTokenObs(): Observable<SnapTokenGrant> {
        Timber.d("Waiting for SnapApi to be ready")
        return getSnapApi2()
            .observeOn(ioScheduler)
            .flatMap(::requestSnapToken)
            .doOnSuccess(::logSnapSuccess)
            .onErrorResumeNext(::onSnapTokenError)
            .map(::handleSnapResponse)
            .toObservable()
            .retryWithBackoff(
                retryAttempts = retries,
                shortCircuit = retryPolicy,
                scheduler = computationScheduler
            )
    }

    private fun onSnapTokenError(e: Throwable): SingleSource<Response<SnapResponse>> {
        Timber.d("Error making snap token request")
        return Single.error(wrapError(e))
    }

    private fun handleSnapResponse(response: Response<SnapResponse>): SnapTokenGrant {
        val snapResponseBody = checkNotNull(response.body()) { "There must be a body" }
        Timber.d("Got snap response: response-id=${snapResponseBody.responseId}")
        // Saved here, so the SNAP token is stored even when the auth exchange that follows fails.
        encryptedSharedPreferences.saveSnapToken(snapResponseBody.data)
        return SnapTokenGrant(snapResponseBody.data)
    }

    private fun requestSnapToken(api: SnapApi): SingleSource<Response<SnapResponse>> {
        // Each call takes the next id from the shared counter, which starts at 1. The first
        // request sends 1, and a repeat or a later refresh sends 2, 3 and so on.
        val snapDataCallList = listOf(SnapRequest(requestCounter.getAndIncrement()))
        Timber.d("Making snap token request")
        return api.snapToken(snapDataCallList)
    }

    private fun logSnapSuccess(response: Response<SnapResponse>) {
        Timber.d("Snap token request successful")
    }

    // endregion

    private fun forwardRefreshResponse(responseBody: String, longRunningCount: Int) =
        tokenRefresher.onRefreshResponse(responseBody, longRunningCount)

    /**
     * zip pairs the first FCM grant with the first SNAP grant and passes that pair to
     * combineGrants.
     */
    private fun grantCombiner(): io.reactivex.rxjava3.functions.BiFunction<HiyaFCMPushGrantDTO, SnapTokenGrant, TokenResponse> =
        io.reactivex.rxjava3.functions.BiFunction(::combineGrants)

    private fun combineGrants(
        hiyaFCMPushGrant: HiyaFCMPushGrantDTO,
        snapTokenGrant: SnapTokenGrant
    ): TokenResponse {
        Timber.d("Combining fcmGrant and snapGrant into a GrantsDTO")
        val grantsDto = GrantsRequest(arrayOf(snapTokenGrant, hiyaFCMPushGrant))
        // Runs the token exchange synchronously inside the zipper, on the thread that delivered
        // the second grant. Any failure, including a timeout, is rethrown as IOException, which
        // ends the zipped stream.
        return try {
            authenticationApi
                .requestAuthToken(grantsDto)
                .observeOn(ioScheduler)
                .retryWithBackoff(
                    retryAttempts = retries
                )
                .timeout(timeoutSeconds, TimeUnit.SECONDS, computationScheduler)
                .blockingFirst()
        } catch (e: Exception) {
            throw IOException(e)
        }
    }

    /**
     * Each call starts a new cycle through subscribeAuthToken and wraps its subscription as the
     * handle.
     */
    override fun getManager(): CancelHandle {
        Timber.d("startSnap")
        return DisposableCanceller(subscribeAuthToken())
    }

    /**
     * Each blocking refresh runs on the calling thread, waits at most timeoutSeconds and reports
     * failure as IOException.
     */
    private inner class TokenRefresher : SnapAuthService.RefreshListener {

        private fun fetchRefreshedAuthToken(): TokenResponse {
            Timber.d("fetchAuthRefreshToken")

            // onRefreshResponse only reaches this when storage reports a refresh token.
            val refreshToken = encryptedSharedPreferences.refreshToken
            val refreshDto = GrantsRequest(
                arrayOf(SnapRefreshTokenGrant(refreshToken))
            )

            try {
                val obs = authenticationApi.requestAuthToken(refreshDto)

                val lSuccess = createAuthSuccessHandler()
                val lError = ::logRefreshError

                // Errors here are only logged, not posted to errorSubject; the caller gets them as
                // IOException.
                return obs
                    .doOnNext(lSuccess)
                    .doOnError(lError)
                    .timeout(timeoutSeconds, TimeUnit.SECONDS, computationScheduler)
                    .blockingFirst()
            } catch (e: Exception) {
                throw IOException(e)
            }
        }

        private fun logRefreshError(e: Throwable) {
            Timber.e(e, "Error getting SNAP refresh token: ${e.localizedMessage}")
        }

        private fun fetchAuthTokenBlocking(): TokenResponse {
            Timber.d("fetchAuthTokenBlocking")

            val token: TokenResponse
            try {
                val obs = authTokenObs2()

                val lSuccess = createAuthSuccessHandler()
                val lError = createAuthErrorHandler()

                // singleOrError fails if the zip completes without a token. The timeout covers the
                // whole wait, including the FCM and SNAP retries.
                token = obs
                    .doOnNext(lSuccess)
                    .doOnError(lError)
                    .singleOrError()
                    .timeout(timeoutSeconds, TimeUnit.SECONDS, computationScheduler)
                    .blockingGet()
            } catch (e: Exception) {
                throw IOException(e)
            }

            Timber.d("Got a fresh auth token: ${token.accessToken.take(10)}...")
            return token
        }

        /**
         * Refreshes only the SNAP token, which handleSnapResponse saves. doFinally releases the
         * network callback because this path bypasses authTokenObs2.
         */
        private fun refreshSnapToken(): SnapTokenGrant {
            Timber.d("refreshSnapToken")
            try {
                return snapTokenObs()
                    .doFinally(::releaseRefreshRequest)
                    .doOnNext(::logSnapRefreshed)
                    .doOnError(::logSnapRefreshError)
                    .singleOrError()
                    .timeout(timeoutSeconds, TimeUnit.SECONDS, computationScheduler)
                    .blockingGet()
            } catch (e: Exception) {
                throw IOException(e)
            }
        }

        private fun releaseRefreshRequest() {
            Timber.d("Releasing network request")
            networkUtil.unregisterNetworkCallback()
        }

        private fun logSnapRefreshed(snapGrant: SnapTokenGrant) {
            Timber.d("SNAP token refreshed successfully")
        }

        private fun logSnapRefreshError(e: Throwable) {
            Timber.e(e, "Error refreshing SNAP token: ${e.localizedMessage}")
        }

        /**
         * A body containing 401-1 refreshes just the SNAP token. Otherwise, a count above 1 clears
         * the refresh tokens first, so with count 2 the full grant flow runs once storage reports
         * them empty. With count 1 and a stored refresh token, the refresh grant is used.
         */
        override fun onRefreshResponse(responseBody: String, longRunningCount: Int) {
            Timber.d("refresh(responseBody=$responseBody)")
            if (responseBody.contains("401-1")) {
                Timber.d("Received a 401-1, need to refresh the SNAP token")
                refreshSnapToken()
            } else {
                if (longRunningCount > 1) {
                    encryptedSharedPreferences.clearRefreshTokens()
                }

                if (encryptedSharedPreferences.isRefreshTokenEmpty()) {
                    fetchAuthTokenBlocking()
                } else {
                    fetchRefreshedAuthToken()
                }
            }
        }

        /**
         * Always runs the full FCM plus SNAP flow, ignoring any stored refresh token.
         */
        override fun refreshNow() {
            Timber.d("refresh")
            fetchAuthTokenBlocking()
        }
    }

    /**
     * doFinally unregisters the network callback on completion, error or disposal, covering both
     * the subscribed use and the blocking use.
     */
    private fun authTokenObs2(): Observable<TokenResponse> {
        Timber.d("authTokenObs")
        return Observable
            .zip(
                fcmGrant2(),
                snapTokenObs(),
                grantCombiner()
            )
            .doFinally(::releaseNetworkRequest)
    }

    private fun releaseNetworkRequest() {
        Timber.d("Releasing network request")
        networkUtil.unregisterNetworkCallback()
    }

    override fun getErrorStream(): Observable<Throwable> = errorSubject

    override fun getMessageStream(): Observable<String> = ctnObservable

    override fun authTokenObservable(): Observable<TokenResponse> = authTokenSubject

    /**
     * Feeds the grant that fcmGrant2 waits for; callable from any thread because the subject is
     * serialized.
     */
    override fun emitFcmPushGrant(hiyaFCMPushGrant: String) {
        Timber.d("emitHiyaFCMPushGrant")
        fcmGrantSubject.onNext(hiyaFCMPushGrant)
    }
}
