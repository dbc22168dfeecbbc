/*
 * Connects to Google Play Billing, checks subscription support, loads details for the single
 * configured subscription SKU and starts purchase flows for it. connect creates or reuses a
 * BillingClient and starts setup. The client then calls onBillingSetupFinished, which checks
 * support synchronously, queries SKU details on ioScope and reports the outcome to the listener on
 * mainScope. launchBillingFlow needs the skuDetails cached by that query, so a purchase can start
 * only after a successful query. Service disconnects are handed to Reconnector.
 */
package com.quavidex.aegis.billing

import android.app.Activity
import android.content.Context
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.querySkuDetails
import com.quavidex.aegis.config.AppConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class RealGoogleBillingManager(
	private val context: Context,
	private val reconnector: Reconnector,
	private val ioScope: CoroutineScope,
	private val mainScope: CoroutineScope,
	private val env: AppConfig
) : BillingManager, BillingClientStateListener, PurchasesUpdatedListener {

	private lateinit var billingClient: BillingClient
	private var listener: BillingManager.BillingListener? = null

	private var subscriptionsSupported = false
	/**
	 * Set by querySkuDetails: it holds the first returned entry on OK, becomes null when an OK
	 * list is empty, and is left unchanged for other codes.
	 */
	private var skuDetails: SkuDetails? = null

	override fun connect(listener: BillingManager.BillingListener) {
		timber.log.Timber.d("Attempting to connect to Google Billing")
		ensureBillingClient()
		// The listener is stored before startConnection so that the setup callback can reach it.
		this.listener = listener
		billingClient.startConnection(this)
	}

	override fun launchBillingFlow(activity: Activity) {
		// Throws IllegalStateException unless an earlier SKU query stored details.
		val skuDetails = skuDetails ?: error("It should be impossible to launch the billing flow with a null SkuDetails")
		timber.log.Timber.v("Launching a billing flow with $skuDetails")

		val params =
			BillingFlowParams.newBuilder().run {
				setSkuDetails(skuDetails)
				build()
			}

		// The returned result only tells whether the flow launched; the purchase outcome arrives
		// later in onPurchasesUpdated.
		val response = billingClient.launchBillingFlow(activity, params)
		response.logBillingResult("Billing flow has been launched")
	}

	override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
		billingResult.logBillingResult("onPurchaseUpdated with purchases $purchases")

		// Only a non-empty OK list counts as a purchase; an OK result with a null or empty list
		// reaches onPurchaseError carrying the OK code.
		if (billingResult.responseCode == BillingResponseCode.OK && purchases != null && purchases.isNotEmpty()) {
			timber.log.Timber.i(purchases.size.toString() + " purchases received")
			notifyPurchases(purchases)
		} else if (billingResult.responseCode == BillingResponseCode.USER_CANCELED) {
			listener?.onUserCancelled(billingResult.responseCode)
		} else {
			listener?.onPurchaseError(billingResult.responseCode)
		}
	}

	override fun onBillingSetupFinished(billingResult: BillingResult) {
		billingResult.logBillingResult("Google billing setup finished")
		// Every setup callback, whether it succeeds or not, restarts the reconnect budget.
		reconnector.reset()

		if (billingResult.responseCode == BillingResponseCode.OK) {
			val subscriptionSupported = checkSubscriptionSupport()
			// The query starts at once, alongside the support check, even when subscriptions turn
			// out to be unsupported.
			val skuDetailsDeferred = ioScope.async {
				querySkuDetails()
			}

			mainScope.launch {
				// The listener is read on the main thread when the coroutine runs, so a disconnect
				// before then means no result is delivered.
				val listener = listener ?: return@launch

				if (!subscriptionSupported) {
					listener.onSubscriptionSupportChanged(false)
					return@launch
				}

				// This is true only when the query returned OK with at least one SKU.
				val success = skuDetailsDeferred.await()
				listener.onSubscriptionSupportChanged(success)
			}
		} else {
			listener?.onSetupFinished(false, billingResult.responseCode)
		}
	}

	/**
	 * Requires an earlier connect, because billingClient is lateinit; clearing the listener also
	 * stops later reconnects, which need a non-null listener.
	 */
	override fun disconnect() {
		timber.log.Timber.d("Closing Google Play connection")
		billingClient.endConnection()
		listener = null
	}

	override fun onBillingServiceDisconnected() {
		timber.log.Timber.e("Google billing service disconnected")
		// Loss of support is reported first, and then a retry goes through Reconnector with the
		// current listener.
		listener?.onSubscriptionSupportChanged(false)
		reconnector.reconnect(this, listener)
	}

	private fun checkSubscriptionSupport(): Boolean {
		val subscriptionSupportV2 = billingClient.isFeatureSupported("subscriptions")
		subscriptionSupportV2.logBillingResult("Check for subscriptions support returned")
		// The result is also kept in subscriptionsSupported; only the plain subscriptions feature
		// decides it.
		subscriptionsSupported = subscriptionSupportV2.responseCode == BillingResponseCode.OK

		// Subscription-update support is only logged; it does not affect the result
		val changePlanSupport = billingClient.isFeatureSupported("subscriptionsUpdate")
		changePlanSupport.logBillingResult("Check for subscription-updates support returned")
		changePlanSupport.responseCode
		return subscriptionsSupported
	}

	private fun ensureBillingClient() {
		// A ready client is reused; a client that is uninitialized or not ready is replaced.
		if (!this::billingClient.isInitialized || !billingClient.isReady) {
			createBillingClient()
		}
	}

	private fun createBillingClient() {
		timber.log.Timber.d("Creating new billing client")

		billingClient = BillingClient.newBuilder(context).run {
			setListener(this@RealGoogleBillingManager)
			// Pending purchases are enabled on each new client before it is built.
			enablePendingPurchases()
			build()
		}
	}

	private fun notifyPurchases(purchases: List<Purchase>) {
		// Only the first purchase of the batch reaches the listener.
		listener?.onPurchasesUpdated(purchases.first())
	}

	private fun BillingResult.logBillingResult(message: String) {
		// The debug line is appended only when the client supplied a non-blank message.
		val messageLine = if (debugMessage.isNullOrBlank()) "" else "\n  message:      " + debugMessage
		timber.log.Timber.d(
			message + "\n  responseCode: " +
				BillingResponseMessages.describeResponseCode(responseCode) +
				messageLine
		)
	}

	private suspend fun querySkuDetails(): Boolean {
		timber.log.Timber.d("Querying for SKU details")

		val skuList = listOf(env.googlePlaySku)
		val params =
			SkuDetailsParams.newBuilder().run {
				setSkusList(skuList)
				setType("subs")
				build()
			}

		// Suspending extension from the billing library; it runs in the ioScope coroutine started
		// by onBillingSetupFinished.
		val skuDetailsResult = billingClient.querySkuDetails(params)
		skuDetailsResult.billingResult.logBillingResult("Query for sku details finished")

		if (skuDetailsResult.billingResult.responseCode == BillingResponseCode.OK) {
			if (skuDetailsResult.skuDetailsList.isNullOrEmpty()) {
				timber.log.Timber.v("skuDetailsList is ${skuDetailsResult.skuDetailsList}: billing not supported")
				skuDetails = null
				return false
			} else {
				skuDetails = skuDetailsResult.skuDetailsList!!.first()
			}
		}

		// Example: OK with one SKU gives true, OK with an empty list already returned false above,
		// and any other code gives false.
		return skuDetailsResult.billingResult.responseCode == BillingResponseCode.OK
	}
}
