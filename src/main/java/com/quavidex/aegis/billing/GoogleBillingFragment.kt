/*
 * Screen with one button that sends the user to the Play Store subscription page for the
 * configured SKU and package. Dependencies are injected in onAttach from the hosting
 * PlusPlanModificationActivity, so the lazy URI, which reads env, must not be touched before
 * attach. A click logs an analytics event and opens the page, and shows a toast when no app can
 * handle the link.
 */
package com.quavidex.aegis.billing

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.att.callprotect.R
import com.quavidex.aegis.config.AppConfig
import com.quavidex.aegis.ui.common.BaseFragment2
import com.quavidex.aegis.ui.login.PlusPlanModificationActivity
import javax.inject.Inject

class GoogleBillingFragment : BaseFragment2() {

	@Inject
	lateinit var env: AppConfig

	/**
	 * Lazy so that env is read only after injection; it builds the subscriptions URL with sku and
	 * package query parameters taken from AppConfig.
	 */
	private val googleSubscriptionUri: Uri by lazy {
		Uri.parse("https://play.google.com/store/account/subscriptions").buildUpon().appendQueryParameter("sku", env.googlePlaySku)
			.appendQueryParameter("package", env.applicationId).build()
	}

	override fun onAttach(context: Context) {
		// Injection happens before super.onAttach; any other host raises IllegalStateException, so
		// the fragment cannot attach anywhere else.
		when (val hostingActivity = activity) {
			is PlusPlanModificationActivity -> hostingActivity.component.injectPlusPrefsDialog(this)
			else ->
				throw IllegalStateException("This fragment expects to be hosted in a PlusPlanModificationActivity only")
		}
		super.onAttach(context)
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		return inflater.inflate(R.layout.fragment_google_billing, container, false)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		view.findViewById<Button>(R.id.play_btn).setOnClickListener(::onPlayClicked)
	}

	private fun onPlayClicked(view: View) {
		analyticsTracker.trackPlayButtonClicked()
		launchSubscriptionPage()
	}

	private fun launchSubscriptionPage() {
		try {
			startActivity(Intent(Intent.ACTION_VIEW, googleSubscriptionUri))
		} catch (e: ActivityNotFoundException) {
			showShortToast(getString(R.string.google_billing_error_other))
		}
	}

	companion object {
		@JvmStatic
		fun newInstance(): GoogleBillingFragment = GoogleBillingFragment()
	}
}
