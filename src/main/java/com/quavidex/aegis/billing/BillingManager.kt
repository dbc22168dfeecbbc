/*
 * Contract for a billing connection: connect registers a listener, launchBillingFlow starts a
 * purchase in an activity, and disconnect ends the session; setup, support and purchase outcomes
 * come back through BillingListener.
 */
package com.quavidex.aegis.billing

import android.app.Activity
import com.android.billingclient.api.Purchase

interface BillingManager {

	fun connect(listener: BillingListener)

	fun launchBillingFlow(activity: Activity)

	fun disconnect()

	interface BillingListener {

		fun onUserCancelled(responseCode: Int)

		fun onPurchaseError(responseCode: Int)

		fun onSubscriptionSupportChanged(supported: Boolean)

		fun onSetupFinished(supported: Boolean, responseCode: Int?)

		fun onPurchasesUpdated(purchase: Purchase)
	}
}
