/*
 * Drives the provisioning screen. onCreate injects dependencies, lets the OemRequestPresenter read
 * the launch intent, hands it the fragment manager for error dialogs and observes its uiState.
 * dispatchProvisioningState maps each emitted ProvisioningState to one of three things: a fragment
 * swap in R.id.container, another activity, or routing through LaunchIntentRouter. A splash is
 * shown first, and for returning users the routing waits until two seconds after the splash was
 * created. That wait uses a main-looper Handler whose pending callback is removed in onDestroy.
 * The companion builds the launch intents, and onResume sends a ResumedEvent to the presenter.
 */
package com.quavidex.aegis.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.activity.viewModels
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.ViewModelProvider
import com.att.callprotect.R
import com.quavidex.aegis.preferences.AppSettings
import com.quavidex.aegis.di.app.screen.activity.HomeScreenComponent
import com.quavidex.aegis.di3.ComponentAccessor
import com.quavidex.aegis.exception.ApiErrorType
import com.quavidex.aegis.model.CallNotification
import com.quavidex.aegis.model.ServicePlans
import com.quavidex.aegis.provisioning.BaseConsentFragment
import com.quavidex.aegis.provisioning.MarketingFragment
import com.quavidex.aegis.provisioning.MarketingFragment2
import com.quavidex.aegis.provisioning.ProvisioningController.ProvisioningState
import com.quavidex.aegis.provisioning.ProvisioningEvent
import com.quavidex.aegis.provisioning.EraFragment
import com.quavidex.aegis.provisioning.IneligibleFragment
import com.quavidex.aegis.provisioning.LaunchIntentRouter
import com.quavidex.aegis.provisioning.OemRequestPresenter
import com.quavidex.aegis.provisioning.ProvisioningLoadingFragment
import com.quavidex.aegis.provisioning.ProvisioningUpsellFragment
import com.quavidex.aegis.provisioning.SplashFragment
import com.quavidex.aegis.ui.common.BaseActivity
import com.quavidex.aegis.ui.common.errordialog.ErrorAlertDialog
import com.quavidex.aegis.ui.login.IneligibilityActions
import com.quavidex.aegis.ui.login.VersionUpgradeActivity
import com.quavidex.aegis.util.PendingFlags
import javax.inject.Inject

class HomeScreenActivity : BaseActivity(), ErrorAlertDialog.ErrorAlertDialogListener,
    IneligibilityActions {

    /**
     * Created lazily on first access. It is first read in onCreate after injection, because
     * building it earlier would read the lateinit factory before it is set and throw.
     */
    private val viewModel: OemRequestPresenter by viewModels { viewModelProviderFactory }
    private lateinit var component: HomeScreenComponent

    @Inject
    lateinit var viewModelProviderFactory: ViewModelProvider.Factory

    @Inject
    lateinit var router: LaunchIntentRouter

    @Inject
    lateinit var sharedPreferences: AppSettings

    /**
     * Kept so that onDestroy can cancel a navigation that is still waiting to run.
     */
    private var navToDestinationRunnable: Runnable? = null
    private var navToDestinationHandler: Handler? = null

    /**
     * Set when the activity is constructed and reset when the splash fragment is created. After a
     * restore the splash is not recreated, so the construction time is used instead.
     */
    private var startTimeMillis = System.currentTimeMillis()

    // Time still left of the 2 second splash, measured from when the splash was shown.
    private fun getRemainingSplashMillis(): Long {
        val elapsed = System.currentTimeMillis() - startTimeMillis
        // If 500 ms have elapsed, this returns 1500. If 2500 ms have elapsed, the result of -500
        // is clamped to 0, so navigation runs without delay.
        return (2000L - elapsed).coerceAtLeast(0)
    }

    private fun createNavRunnable(process: () -> Unit) = Runnable { process.invoke() }

    override fun onCreate(savedInstanceState: Bundle?) {
        component = ComponentAccessor.getHomeScreenComponent()
        component.injectHomeScreenActivity(this)
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_provisioning)
        // Runs before the observer is attached, so the presenter sees the launch intent before any
        // state is delivered.
        viewModel.handleActivityIntent(this)
        bindViewModel()
        observeProvisioningState()

        if (savedInstanceState == null) {
            val fragment = supportFragmentManager.findFragmentById(R.id.container)
            if (fragment == null || fragment !is SplashFragment) {
                supportFragmentManager.beginTransaction().apply {
                    setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                    replace(R.id.container, createSplashFragment())
                    commit()
                }
            }
        }

        // A launch tagged with this action sets a preference flag for use elsewhere.
        if(intent.getStringExtra("action") == "MobileSecurityLaunched")
            sharedPreferences.setShouldShowMobileSecurityLaunched(true)
    }

    private fun handleProvisioningError(cause: Throwable) {

        timber.log.Timber.w("Error during provisioning flow")
        // Only the cause is handed to the presenter, and the log line carries no details of the
        // throwable.
        viewModel.reportError(cause)
    }

    private fun bindViewModel() {

        viewModel.showErrorDialog(supportFragmentManager)
    }

    private fun createSplashFragment(): SplashFragment {
        // Resets the timestamp so the two-second window counts from the moment the splash is
        // created.
        startTimeMillis = System.currentTimeMillis()
        return SplashFragment.newInstance()
    }

    private fun showProgressFragment() {

        val fragment = supportFragmentManager.findFragmentById(R.id.container)
        // The swap is skipped when an upsell fragment is already showing, so repeated state
        // emissions don't restart it.
        if (fragment == null || fragment !is ProvisioningUpsellFragment) {
            supportFragmentManager.beginTransaction().apply {
                setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                replace(R.id.container, ProvisioningUpsellFragment.newInstance())
                commit()
            }
        }
    }

    private fun dispatchProvisioningState(state: ProvisioningState) {

        timber.log.Timber.i("Provisioning UI state = %s", state.getLabel())

        // Most states swap the container's fragment. VersionUpgradeState starts another activity,
        // and LogoutAndLaunchStartFlowState ends in onNoServiceTier.
        when (state) {
            is ProvisioningState.EligibilityState -> showIneligibleFragment(state.code)
            is ProvisioningState.MarketingState -> showSubscriptionFragment(state.isFromOems)
            ProvisioningState.SettingUpState -> showStepFragment()
            ProvisioningState.ChooseProtectLevelState -> showProgressFragment()
            ProvisioningState.EraState -> showSecondaryFragment()
            ProvisioningState.VersionUpgradeState -> openVersionUpgrade()
            is ProvisioningState.SettingsAppState -> showMessage(state.action)
            ProvisioningState.LogoutAndLaunchStartFlowState -> onProvisioningComplete()
            is ProvisioningState.ErrorState -> handleProvisioningError(state.cause)
            is ProvisioningState.DestinationState -> navigateToDestination(state.newUser)
        }
    }

    private fun navigateToDestination(isNewUser: Boolean) {
        // Returns early when retirementPending is set, so no routing happens and no timer is
        // posted.
        if (retirementPending) return

        // New users are routed at once. Returning users wait out the rest of the splash; for
        // example, a state arriving 800 ms after the splash is posted with a 1200 ms delay.
        if (isNewUser) {
            router.route(this, intent, isNewUser)
        } else {
            val triggeredNavigatedRemainingSplash =
                getRemainingSplashMillis()
            navToDestinationRunnable = createNavRunnable {

                router.route(this, intent, isNewUser)
            }
            // Only the most recent handler and runnable are stored, so onDestroy cancels only the
            // latest posted navigation.
            navToDestinationHandler = postDelayedNavigation(
                triggeredNavigatedRemainingSplash,
                navToDestinationRunnable!!
            )
        }
    }

    private fun postDelayedNavigation(
        triggeredNavigatedRemainingSplash: Long,
        navToDestinationRunnable: Runnable
    ): Handler = Handler(Looper.getMainLooper()).apply {
        postDelayed(navToDestinationRunnable, triggeredNavigatedRemainingSplash)
    }

    private fun showSecondaryFragment() {
        val fragment = supportFragmentManager.findFragmentById(R.id.container)
        if (fragment == null || fragment !is EraFragment) {
            supportFragmentManager.beginTransaction().apply {
                setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                replace(R.id.container, EraFragment.newInstance())
                commit()
            }
        }
    }

    private fun showIneligibleFragment(ineligibilityCode: ServicePlans.DefinedIneligibilityCode) {
        val fragment = supportFragmentManager.findFragmentById(R.id.container)
        // The check is by type alone, so an IneligibleFragment already showing is kept even if the
        // new state carries a different code.
        if (fragment == null || fragment !is IneligibleFragment) {
            supportFragmentManager.beginTransaction().apply {
                setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                replace(
                    R.id.container,
                    IneligibleFragment.create(ineligibilityCode)
                )
                commit()
            }
        }
    }

    private fun onProvisioningComplete() {
        onNoServiceTier()
    }

    private fun showSubscriptionFragment(isComingFromOems: Boolean) {

        val fragment = supportFragmentManager.findFragmentById(R.id.container)
        // The check is against BaseConsentFragment rather than the specific variant, so any
        // consent fragment already showing blocks the swap whichever variant isComingFromOems
        // would pick.
        if (fragment == null || fragment !is BaseConsentFragment) {
            supportFragmentManager.beginTransaction().apply {
                setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                replace(
                    R.id.container,
                    if (isComingFromOems) {
                        MarketingFragment2.newInstance()
                    } else {
                        MarketingFragment.newInstance()
                    }
                )
                commit()
            }
        }
    }

    private fun showStepFragment() {

        val fragment = supportFragmentManager.findFragmentById(R.id.container)
        if (fragment == null || fragment !is ProvisioningLoadingFragment) {
            supportFragmentManager.beginTransaction().apply {
                setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                replace(R.id.container, ProvisioningLoadingFragment.create())
                commit()
            }
        }
    }

    private fun showMessage(message: String) {
        // Passes on the action string carried by SettingsAppState.
        startIntentSafely(message)
    }

    private fun observeProvisioningState() {
        // Observing with the activity as owner ties delivery to this activity's lifecycle.
        viewModel.uiState.observe(this) { state ->
            dispatchProvisioningState(state)
        }
    }

    private fun openVersionUpgrade() {
        Intent(this, VersionUpgradeActivity::class.java).apply {
            // setFlags replaces all flags on the intent with the default set.
            setFlags(PendingFlags.defaultFlags())
            startActivity(this)
        }
    }

    companion object {

        @JvmStatic
        fun newIntent(context: Context) = newIntentWithBlockTab(context, false)

        @JvmStatic
        fun newIntentWithBlockTab(context: Context, blockTabRequested: Boolean): Intent =
            Intent(context, HomeScreenActivity::class.java).apply {
                // The extra is added only when the block tab is requested and is absent otherwise.
                if (blockTabRequested) putExtra(
                    "navigate_to_block_tab_request",
                    ""
                )
            }

        fun newIntentFromNotification(
            context: Context,
            isPrivateNumber: Boolean,
            privateNumberHash: String,
            callerName: String?,
            callType: CallNotification.CallType?
        ): Intent =
            newIntent(context)
                .apply {
                    // The hash is attached only for private numbers. callerName and callType are
                    // put even when null.
                    if (isPrivateNumber) {
                        putExtra("PRIVATE_CALLER_HASH_KEY", privateNumberHash)
                    }
                }
                .putExtra("contact_detail_from_notification", callerName)
                .putExtra("notification_call_type", callType)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)

        @JvmStatic
        fun newOemRequestIntent(
            context: Context,
            number: String,
            action: String
        ): Intent =
            newIntent(context)
                .setFlags(PendingFlags.defaultFlags())
                .putExtra("oem_request_action", action)
                .putExtra("oem_request_phone_number", number)

    }

    override fun getComponent() = component

    override fun onContinue() {

        // Finishes this activity when the user continues from the ineligibility screen.
        finish()
    }

    override fun onErrorAction(
        errorType: ApiErrorType,
        userAction: Int,
        actionType: Int
    ) {
        // Hands the acknowledged error and the user's choice back to the presenter.
        viewModel.onErrorAcknowledged(errorType, userAction, actionType)
    }

    override fun onDestroy() {
        super.onDestroy()

        // Releases the router when the activity is destroyed.
        router.dispose()

        // Removes the delayed navigation so it cannot route from a destroyed activity.
        if (navToDestinationRunnable != null && navToDestinationHandler != null) {

            navToDestinationHandler?.removeCallbacks(navToDestinationRunnable!!)
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the first one after onCreate.
        viewModel.dispatchEvent(ProvisioningEvent.ResumedEvent)
    }
}
