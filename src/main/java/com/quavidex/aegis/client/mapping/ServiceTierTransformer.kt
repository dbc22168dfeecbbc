/*
 * Passes each HTTP response through unchanged while comparing its service tier header with the
 * stored tier info. Whether they differ is recorded in AppSettings as the provisioning flag. apply
 * maps every upstream response through applyServiceTier, which writes the flag before the response
 * continues.
 */
package com.quavidex.aegis.client.mapping

import com.quavidex.aegis.preferences.AppSettings
import com.quavidex.api.aegis.data.dto.ServiceTierInfoDTO.ServiceTier
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.core.ObservableTransformer
import retrofit2.Response

/**
 * [ObservableTransformer] : [Observable] wrapper that extracts X-HIYA-SERVICE-TIER and
 * sets appropriate values in [AppSettings]
 *
 * @param userSharedPreferences  [AppSettings]
 * @param <T>   generics
</T> */
class ServiceTierTransformer<T : Any>(private val userSharedPreferences: AppSettings) :
    ObservableTransformer<Response<T>, Response<T>> {

    override fun apply(upstream: Observable<Response<T>>): ObservableSource<Response<T>> =
        upstream.map { t -> applyServiceTier(t) }

    fun applyServiceTier(response: Response<T>): Response<T> {
        storeServiceTier(response)
        return response
    }

    private fun storeServiceTier(response: Response<T>) {
        response.headers()["X-Hiya-Service-Tier"]?.let {
            // A missing or empty header leaves the provisioning flag untouched.
            if (it.isNotEmpty()) {
                val oldServiceTier = ServiceTier.fromString(it)
                val currentServiceTier = userSharedPreferences.getServiceTierInfo()
                // The flag is true when the header tier and the stored value differ, and false
                // when they compare equal.
                userSharedPreferences.setAccountProvisioningChecked(oldServiceTier != currentServiceTier)
            }
        }
    }
}
