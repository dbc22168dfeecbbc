package com.quavidex.aegis.client.mapping

import com.quavidex.aegis.preferences.AppSettings
import com.quavidex.aegis.exception.ApiErrorType
import com.quavidex.api.exception.HiyaRetrofitException
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.core.ObservableTransformer
import retrofit2.Response

/**
 * [ObservableTransformer]: Wrapper for [Observable] that marks the account provisioning check in
 * [AppSettings] when the request fails with a forbidden or not found response
 *
 * @param <T> instance
 */
class AuthErrorTransformer<T : Any>(private val userSharedPreferences: AppSettings) :
    ObservableTransformer<Response<T>, Response<T>> {

    /**
     * doOnError only observes: the flag is updated first, then the same error still reaches the
     * subscriber.
     */
    override fun apply(upstream: Observable<Response<T>>): ObservableSource<Response<T>> =
        upstream.doOnError { t -> handleError(t) }

    private fun handleError(error: Throwable) {
        // Every upstream error must be a HiyaRetrofitException; any other throwable fails this
        // cast. A null response yields a null code, which matches no branch.
        val request = (error as HiyaRetrofitException).getRequest()?.code()
        when (request) {
            // Only these two codes touch AppSettings; all other codes leave the flag as it was.
            ApiErrorType.FORBIDDEN.errorCodeCode, ApiErrorType.NOT_FOUND.errorCodeCode -> {
                // forbidden or not found: the account provisioning has to be checked again
                userSharedPreferences.setAccountProvisioningChecked(true)
            }
            else -> {
                // no specific action required
            }
        }
    }
}
