package com.quavidex.aegis.util

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import com.quavidex.aegis.exception.AirplaneModeException
import e.b.p.a.b.b_2
import e.b.p.b.w
import e.b.p.b.x
import m.a.a
import java.util.concurrent.TimeUnit

/**
 * Keeps at most one registered network callback, and each new request unregisters the previous one
 * first.
 */
object NetworkSocketFactory {

	private var networkCallback: ConnectivityManager.NetworkCallback? = null

	/**
	 * Gets a socket factory for the desired network type
	 *
	 * @param connectivityManager The connectivity manager
	 * @return An observable that emits the socket factory for the network once completed or error if unable to get the network type
	 */
	@JvmStatic
	fun getSocketFactory(connectivityManager: ConnectivityManager, airplaneModeDetector: AirplaneModeSource): w<SocketFactoryHolder> {
		// Only cellular networks are requested here, through the default transport type.
		return requestNetworkWithTimeout(connectivityManager, airplaneModeDetector)
				.s {
					wrapSocketFactory(it)
				}
	}

	private fun wrapSocketFactory(network: Network) = SocketFactoryHolder(network.socketFactory)

	private fun getUnavailableException() = SocketFactoryException("Desired network not available")

	private fun requestNetworkWithTimeout(connectivityManager: ConnectivityManager,
	                                      airplaneModeDetector: AirplaneModeSource,
	                                      transportType: Int = NetworkCapabilities.TRANSPORT_CELLULAR): w<Network> {

		return w.e<Network> { emitter ->
			emitNetworkRequest(airplaneModeDetector, connectivityManager, transportType, emitter)
		}
				.B(3000, TimeUnit.MILLISECONDS, w.j(getUnavailableException()))
				.z(b_2.b())
	}

	private fun emitNetworkRequest(airplaneModeDetector: AirplaneModeSource, connectivityManager: ConnectivityManager, transportType: Int, emitter: x<Network>) {
		try {
			// In airplane mode the request fails at once and no callback is registered.
			if (airplaneModeDetector.isAirplaneModeOn) {
				emitter.b(AirplaneModeException("Can't get a socket factory due to being in airplane mode"))

			} else {
				unregisterCallback(connectivityManager)
				// Stored before registering so that a later request or unregisterCallback can
				// remove it.
				networkCallback = object : ConnectivityManager.NetworkCallback() {
					override fun onAvailable(network: Network) {
						a.a("Emitting a network from the socket factory: $network")
						emitter.c(network)
					}

					override fun onUnavailable() {
						a.a("No network of the desired type available")
						emitter.b(getUnavailableException())
					}
				}
				val networkRequest = NetworkRequest.Builder().addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).addTransportType(transportType).build()
				a.a("Requesting a network: $networkRequest")
				connectivityManager.requestNetwork(networkRequest, networkCallback!!)
			}
		} catch (e: Exception) {
			// Any exception from the check or the registration goes to the emitter instead of
			// being thrown.
			emitter.b(e)
		}
	}

	@Suppress("MemberVisibilityCanBePrivate")
	@JvmStatic
	fun unregisterCallback(connectivityManager: ConnectivityManager) {
		networkCallback?.run {
			// Cleared first so the field is null even if unregistering throws; that
			// IllegalArgumentException is only logged.
			networkCallback = null
			try {
				connectivityManager.unregisterNetworkCallback(this)
			} catch (e: IllegalArgumentException) {
				a.f(e, "Error unregistering NetworkCallback: ${e.message}")
			}
		}
	}

}
