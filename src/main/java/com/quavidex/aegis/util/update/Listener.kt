/*
 * Contract for reacting to status transitions and reporting events to a registered Callback.
 */
package com.quavidex.aegis.util.update

interface Listener {
	interface Callback {
		fun onEvent(event: String, value: Boolean, code: Int)
	}

	fun setCallback(callback: Callback)

	fun onStatusChanged(oldStatus: Int, newStatus: Int)
}
