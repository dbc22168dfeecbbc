/*
 * Obtains access tokens for API calls and keeps them in TokenStorage. loadToken returns the stored
 * token while it is non-empty and unexpired. Otherwise it builds a grant from the stored refresh
 * token, or else from a token supplied by FeatureSource, and sends it through AuthApi on the io
 * scheduler. It then saves the returned expiry, access token, refresh token and phone number. A
 * 401 on a refresh grant clears the stored refresh tokens, and token reads and clears lock on the
 * class object.
 */
package app.auth.token

import app.api.config.FeatureSource
import app.prefs.TokenStorage
import com.quavidex.api.data.auth.AuthApi
import com.quavidex.api.data.dao.AuthTokenDao
import com.quavidex.api.data.dto.v2.TokenResponse
import com.quavidex.api.data.dto.v2.CompanionSdkTokenGrant
import com.quavidex.api.data.dto.v2.RefreshTokenGrant
import com.quavidex.api.data.dto.v2.Grant
import com.quavidex.api.data.dto.v2.GrantsRequest
import com.quavidex.api.data.dto.v2.RefreshGrantInfo
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import retrofit2.HttpException
import java.util.concurrent.TimeUnit

class AuthRepository(
    private val authApi: AuthApi,
    private val encSharedPref: TokenStorage,
    private val tokenProvider: FeatureSource
) : AuthTokenDao {

    /**
     * A stored refresh token takes priority; otherwise this blocks for the first provider value
     * and throws IllegalArgumentException if it is empty.
     */
    private val grantDto: Grant
        get() {
            return if (!encSharedPref.isRefreshTokenEmpty) {
                RefreshTokenGrant(encSharedPref.refreshToken)
            } else {
                val token = tokenProvider.optionalString.blockingFirst()
                if (token.isEmpty()) {
                    throw IllegalArgumentException("OIDC token cannot be empty.")
                }
                CompanionSdkTokenGrant(token)
            }
        }

    private fun fetchAuthResponse(): Observable<TokenResponse> {
        // The grant is computed when just is called, on the calling thread, so a blocking provider
        // read or the empty-token exception happens before observeOn moves work to io.
        return Observable.just(this.grantDto)
            .observeOn(Schedulers.io())
            .map { GrantsRequest(arrayOf(it)) }
            .flatMap { authenticateGrants(grants = it) }
            .doOnNext { saveAuthResult(result = it) }
    }

    private fun authenticateGrants(grants: GrantsRequest): Observable<TokenResponse> {
        return authApi.requestAuthToken(grants)
            .compose { withAuthRetry(o = it, grants = grants) }
    }

    private fun withAuthRetry(
        o: Observable<TokenResponse>,
        grants: GrantsRequest
    ): Observable<TokenResponse> {
        // Only the first grant is checked; fetchAuthResponse always sends a one-element array.
        return observeAuthRefresh401Error(o, grants.arr[0])
    }

    private fun saveAuthResult(result: TokenResponse) {
        // ctn is saved only when present, and the refresh token becomes an empty string when the
        // response has no RefreshGrantInfo.
        val refreshInfo = result.grantInfos.filterIsInstance<RefreshGrantInfo>().getOrNull(0)
        if (!refreshInfo?.ctn.isNullOrEmpty()) {
            encSharedPref.savePhoneNumber(refreshInfo!!.ctn)
        }
        saveTTLAndTokenInEncSharedPref(
            expiresInSeconds = result.expiresInSeconds,
            accessToken = result.accessToken,
            refreshToken = refreshInfo?.refreshToken.orEmpty()
        )
    }

    private fun observeAuthRefresh401Error(
        observable: Observable<TokenResponse>,
        grant: Grant
    ): Observable<TokenResponse> {
        // doOnError only reacts to the error; it still reaches subscribers and nothing is retried.
        return observable.doOnError {
            clearSessionOn401(throwable = it, grant = grant)
        }
    }

    // A rejected refresh grant means the stored refresh token is no longer valid
    private fun clearSessionOn401(throwable: Throwable, grant: Grant) {
        val httpException = throwable as? HttpException
        if (httpException?.code() == 401 && grant is RefreshTokenGrant) {
            encSharedPref.clearRefreshTokens()
        }
    }

    private fun saveTTLAndTokenInEncSharedPref(expiresInSeconds: Int, accessToken: String, refreshToken: String) {
        // Example: with expiresInSeconds 3600 at time T, the stored expiry is T + 3,600,000 ms,
        // which loadToken compares against the current time.
        val newExpiryTimeMs =
            System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(expiresInSeconds.toLong())
        encSharedPref.saveTokenExpiry(newExpiryTimeMs)
        encSharedPref.saveAuthToken(accessToken)
        encSharedPref.saveRefreshToken(refreshToken)
    }

    override fun getAuthenticationToken(): String {
        // This class-level lock is shared with clearSavedToken and getAccessToken2 across all
        // instances.
        synchronized(AuthRepository::class.java) {
            return encSharedPref.authToken
        }
    }

    override fun requestAuthToken(grants: GrantsRequest): Observable<TokenResponse> {
        // This calls the API directly, without the 401 handling or saving that fetchAuthResponse
        // adds.
        return authApi.requestAuthToken(grants)
    }

    override fun clearSavedToken() {
        synchronized(AuthRepository::class.java) {
            encSharedPref.clearAuthTokens()
        }
    }

    override fun getAccessToken2(): String {
            synchronized(AuthRepository::class.java) {
                // This can wait on a network fetch while holding the class lock, so the other
                // synchronized calls wait too.
                val t = this.tokenResponse
                    .blockingFirst()
                return t.accessToken
            }
        }

    val tokenResponse: Observable<TokenResponse>
        get() {
            // clear=true wipes the stored auth tokens before a fetch, so if the fetch fails none
            // remain saved.
            return this.loadToken(clear = true, forceUpdate = false)
        }

    fun loadToken(clear: Boolean, forceUpdate: Boolean): Observable<TokenResponse> {
        val token = encSharedPref.authToken
        // forceUpdate skips the checks; otherwise a fetch is needed when the expiry is at or
        // before now, or when the token is null or empty.
        val updateNeeded =
            forceUpdate || (System.currentTimeMillis() >= encSharedPref.tokenExpiry || token.isNullOrEmpty())
        return if (updateNeeded) {
            if (clear) {
                encSharedPref.clearAuthTokens()
            }
            this.fetchAuthResponse()
        } else {
            // Returning saved token
            val response = TokenResponse()
            response.accessToken = token
            response.grantInfos = listOf()
            Observable.just(response)
        }
    }
}
