/*
 * Obtains a socket factory bound to a cellular network with internet capability by filing a
 * ConnectivityManager network request and wrapping the first network delivered. getSocketFactory
 * builds a Single that runs on the main thread, checks airplane mode, drops any earlier callback,
 * registers a new one, and maps the delivered Network to a SocketFactoryHolder. One callback is
 * held in object-wide state, so a later request or unregisterCallback can release it. If no
 * network arrives within 3000 ms, the Single fails with SocketFactoryException.
 */
package com.quavidex.aegis.util

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import com.quavidex.aegis.exception.AirplaneModeException
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleEmitter
import timber.log.Timber
import java.util.concurrent.TimeUnit

object NetworkSocketFactory {

	/**
	 * The single outstanding request; each new request unregisters the previous one first, and
	 * unregisterCallback resets this to null.
	 */
	private var networkCallback: ConnectivityManager.NetworkCallback? = null

	/**
	 * Gets a socket factory for the desired network type
	 *
	 * @param connectivityManager The connectivity manager
	 * @return An observable that emits the socket factory for the network once completed or error if unable to get the network type
	 */
	@JvmStatic
	fun getSocketFactory(connectivityManager: ConnectivityManager, airplaneModeDetector: AirplaneModeSource): Single<SocketFactoryHolder> {
		return requestNetworkWithTimeout(connectivityManager, airplaneModeDetector)
				.map {
					wrapSocketFactory(it)
				}
	}

	private fun wrapSocketFactory(network: Network) = SocketFactoryHolder(network.socketFactory)

	private fun getUnavailableException() = SocketFactoryException("Desired network not available")

	private fun requestNetworkWithTimeout(connectivityManager: ConnectivityManager,
	                                      airplaneModeDetector: AirplaneModeSource,
	                                      transportType: Int = NetworkCapabilities.TRANSPORT_CELLULAR): Single<Network> {

		// subscribeOn puts the registration on the main thread. On timeout the source is disposed,
		// which runs its cancellable, and the fallback Single errors.
		return Single.create<Network> { emitter ->
			emitNetworkRequest(airplaneModeDetector, connectivityManager, transportType, emitter)
		}
				.timeout(3000, TimeUnit.MILLISECONDS, Single.error(getUnavailableException()))
				.subscribeOn(AndroidSchedulers.mainThread())
	}

	private fun emitNetworkRequest(airplaneModeDetector: AirplaneModeSource, connectivityManager: ConnectivityManager, transportType: Int, emitter: SingleEmitter<Network>) {
		try {
			if (airplaneModeDetector.isAirplaneModeOn()) {
				emitter.onError(AirplaneModeException("Can't get a socket factory due to being in airplane mode"))

			} else {
				// Drops any earlier callback so at most one request is registered at a time.
				unregisterCallback(connectivityManager)
				// Set once a network arrives. RxJava also runs the cancellable after onSuccess,
				// and this flag stops it from releasing a request that delivered a network.
				var available = false
				networkCallback = object : ConnectivityManager.NetworkCallback() {
					override fun onAvailable(network: Network) {
						Timber.d("Emitting a network from the socket factory: $network")
						available = true
						emitter.onSuccess(network)
					}

					override fun onUnavailable() {
						Timber.d("No network of the desired type available")
						emitter.onError(getUnavailableException())
					}
				}
				val networkRequest = NetworkRequest.Builder().addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).addTransportType(transportType).build()
				Timber.d("Requesting a network: $networkRequest")
				// Captured so the cancellable can compare by identity against whatever callback is
				// current by then.
				val callback = networkCallback!!
				connectivityManager.requestNetwork(networkRequest, callback)
				// Released when the request times out or is disposed before a network arrives.
				emitter.setCancellable {
					// The identity check stops a cancelled older request from unregistering a
					// newer request's callback.
					if (!available && networkCallback === callback) unregisterCallback(connectivityManager)
				}
			}
		} catch (e: Exception) {
			// Failures from the airplane-mode check or from requestNetwork fail the Single instead
			// of escaping.
			emitter.onError(e)
		}
	}

	@Suppress("MemberVisibilityCanBePrivate")
	@JvmStatic
	fun unregisterCallback(connectivityManager: ConnectivityManager) {
		// The field is cleared before unregistering, so state resets even when the system rejects
		// the callback with IllegalArgumentException.
		networkCallback?.run {
			networkCallback = null
			try {
				connectivityManager.unregisterNetworkCallback(this)
			} catch (e: IllegalArgumentException) {
				Timber.e(e, "Error unregistering NetworkCallback: ${e.message}")
			}
		}
	}

}
