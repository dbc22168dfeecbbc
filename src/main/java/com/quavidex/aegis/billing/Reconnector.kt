/*
 * Limits reconnects to five since the last reset: counts 0 to 4 call connect, while later attempts
 * and null listeners do nothing but are still counted.
 */
package com.quavidex.aegis.billing

import java.util.concurrent.atomic.AtomicInteger

class Reconnector {

	private val attempts = AtomicInteger()

	fun reset() = attempts.set(0)

	fun reconnect(manager: BillingManager, listener: BillingManager.BillingListener?) {
		if (attempts.getAndIncrement() < MAX_ATTEMPTS && listener != null) {
			manager.connect(listener)
		}
	}

	companion object {
		private const val MAX_ATTEMPTS = 5
	}
}
