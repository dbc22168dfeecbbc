/*
 * Shows the settings screen for the user's plan by picking one of three layouts from the account
 * type and wiring that layout's buttons. Actions leave through the hosting activity, which
 * onAttach casts to LoginFlowActions and SettingsListener. State comes from two view models built
 * lazily with the injected factory. Removing a plan goes through a dialog whose result
 * PlanDetailsViewModel turns into the removing LiveData, and a true value makes the listener
 * retry. For free plans, days remaining and a trial link are shown, and the trial LiveData
 * restarts the screen when it reports true.
 */
package com.quavidex.aegis.ui.setting

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import com.att.callprotect.R
import com.quavidex.aegis.ViewIds
import com.quavidex.aegis.factory.ServicePlansViewModel
import com.quavidex.aegis.model.AccountType
import com.quavidex.aegis.ui.common.AuthGuardActivity
import com.quavidex.aegis.ui.common.BaseFragment2
import com.quavidex.aegis.ui.login.LoginFlowActions
import com.quavidex.aegis.ui.plusTrial.ExitTrialDialogFragment
import com.quavidex.aegis.util.FragmentViewModelStoreProvider
import com.quavidex.aegis.util.UiUtils
import javax.inject.Inject
import timber.log.Timber

class PlanDetailsFragment : BaseFragment2() {

    /**
     * Set by the SettingsActivity component in onAttach; both view models read it through their
     * factory lambdas.
     */
    @Inject
    lateinit var viewModelProviderFactory: ViewModelProvider.Factory

    /**
     * ViewModelLazy evaluates the factory lambda only on first access, so neither view model may
     * be touched before onAttach injects the factory, or the lateinit read throws
     * UninitializedPropertyAccessException.
     */
    private val accountViewModel: ServicePlansViewModel by ViewModelLazy(
        ServicePlansViewModel::class, FragmentViewModelStoreProvider(this)
    , { viewModelProviderFactory })

    private val planDetailsViewModel: PlanDetailsViewModel by ViewModelLazy(
        PlanDetailsViewModel::class, FragmentViewModelStoreProvider(this)
    , { viewModelProviderFactory })

    /**
     * Each host callback stays null when the context lacks its interface, and every call on them
     * is a safe call, so the action is then silently skipped.
     */
    private var upgraderView: LoginFlowActions? = null
    private var planChangeListener: SettingsListener? = null
    /**
     * True from the remove tap until the dialog's first dismissal, so restoreRemoveButton
     * announces the button once per dialog.
     */
    private var removeDialogShowing = false

    companion object {
        @JvmStatic
        fun newInstance() = PlanDetailsFragment()
    }

    /**
     * Runs on each cancel tap, after the loading dialog is shown; the plan result decides whether
     * the host shows the comparison or the ineligible page.
     */
    private fun observePlans() {
        // hideLoadingDialog runs for every value, including null. Only a non-null plan is forwarded
        // as eligible or ineligible.
        accountViewModel.getServicePlansLiveData().removeObservers(viewLifecycleOwner)
        accountViewModel.getServicePlans().observe(viewLifecycleOwner) {
            hideLoadingDialog()
            if (it != null) {
                if (it.isEligible) {
                    upgraderView?.showComparison()
                } else {
                    upgraderView?.showIneligible()
                }
            }
        }
    }

    private val removePlanClickListener = View.OnClickListener { onRemovePlanClick(it) }
    /**
     * The dismiss listener and the view model's result subscription are attached to the same
     * dialog instance, so the button announcement and the removing state are driven separately.
     */
    private fun onRemovePlanClick(v: View) {
        removeDialogShowing = true
        val dialog = RemovePlanDialogFragment.show(requireActivity() as AuthGuardActivity)
        dialog.setDismissListener(::onRemoveDialogDismissed)
        planDetailsViewModel.observeRemoveDialog(dialog)
    }

    private fun onRemoveDialogDismissed(dialog: DialogInterface) {
        restoreRemoveButton()
    }

    /**
     * A second dismissal, or one with no remove tap before it, finds the flag false and announces
     * nothing.
     */
    private fun restoreRemoveButton() {
        if (removeDialogShowing) {
            removeDialogShowing = false
            UiUtils.announceContentDescription(requireView().findViewById<Button>(ViewIds.removePlanButton))
        }
    }

    private fun observeRemoving() {
        planDetailsViewModel.removing.observe(viewLifecycleOwner, ::onRemovingChanged)
    }

    /**
     * removing starts as false, so its first emission does nothing; only a confirmed removal from
     * the dialog calls onRetry on the host listener.
     */
    private fun onRemovingChanged(isRemoving: Boolean) {
        if (isRemoving) {
            planChangeListener?.onRetry()
        }
    }

    private val manageClickListener = View.OnClickListener { onManageClick(it) }
    /**
     * The tap is tracked before the host is asked for the page, and is tracked even when
     * upgraderView is null.
     */
    private fun onManageClick(v: View) {
        planDetailsViewModel.trackUpgradeTap()
        upgraderView?.showWereMovingPage()
    }

    private val cancelPlanClickListener = View.OnClickListener { onCancelPlanClick(it) }
    private fun onCancelPlanClick(v: View) {
        // The loading dialog is shown before plans are observed, so the hideLoadingDialog call in
        // the plan handler follows it.
        showLoadingDialog(false)
        planDetailsViewModel.trackCancelTap()
        observePlans()
    }

    private val trialClickListener = View.OnClickListener { onTrialClick(it) }
    /**
     * Nothing is started unless the dialog's confirm listener fires.
     */
    private fun onTrialClick(v: View) {
        ExitTrialDialogFragment.create(requireActivity() as AuthGuardActivity).apply {
            setOnConfirmListener {
                accountViewModel.startPremiumTrial()
            }
        }
    }

    private fun observeEnded() {
        accountViewModel.getTrialLiveData().observe(viewLifecycleOwner, ::onEndedChanged)
    }

    /**
     * On true, a SettingsActivity host is restarted through restartActivity; with any other host
     * the safe cast yields null and the activity is recreated. A false value is ignored.
     */
    private fun onEndedChanged(isEnded: Boolean) {
        if (isEnded) {
            (requireActivity() as? SettingsActivity)?.restartActivity() ?: requireActivity().recreate()
        }
    }

    /**
     * Used for BASIC_FREE. Each heading and button text is read back from the inflated layout and
     * rewrapped with styling, so the wording comes from the layout and only the style is applied
     * here.
     */
    private fun setupBasicFreeViews() {
        requireView().findViewById<Button>(ViewIds.zeroBundleManageButton).setOnClickListener(manageClickListener)
        requireView().findViewById<Button>(ViewIds.zeroBundleCancelPlanButton).setOnClickListener(cancelPlanClickListener)

        requireView().findViewById<TextView>(ViewIds.zeroBundleHeading).text = UiUtils.mediumItalicText(
            requireContext(), requireView().findViewById<TextView>(ViewIds.zeroBundleHeading).text.toString()
        )

        requireView().findViewById<TextView>(ViewIds.zeroBundleSubheading).text = UiUtils.mediumItalicText(
            requireContext(), requireView().findViewById<TextView>(ViewIds.zeroBundleSubheading).text.toString()
        )
        requireView().findViewById<Button>(ViewIds.zeroBundleManageButton).text = UiUtils.italicText(
            requireContext(),
            requireView().findViewById<Button>(ViewIds.zeroBundleManageButton).text.toString()
        )
        requireView().findViewById<Button>(ViewIds.zeroBundleCancelPlanButton).text = UiUtils.italicText(
            requireContext(),
            requireView().findViewById<Button>(ViewIds.zeroBundleCancelPlanButton).text.toString()
        )

        // The zero-bundle layout has its own expiry view ids, hence bindTrialExpiry rather than
        // bindPlanExpiry.
        bindTrialExpiry(planDetailsViewModel.isFreePlan)
    }

    /**
     * Used for BASIC, PREMIUM and TRIAL; this is the only setup that wires the remove button and
     * observes the removing state.
     */
    private fun setupDefaultViews() {
        requireView().findViewById<Button>(ViewIds.removePlanButton).setOnClickListener(removePlanClickListener)
        requireView().findViewById<Button>(ViewIds.manageButton).setOnClickListener(manageClickListener)
        requireView().findViewById<Button>(ViewIds.cancelPlanButton).setOnClickListener(cancelPlanClickListener)

        requireView().findViewById<TextView>(ViewIds.planHeading).text = UiUtils.mediumItalicText(
            requireContext(), requireView().findViewById<TextView>(ViewIds.planHeading).text.toString()
        )
        requireView().findViewById<TextView>(ViewIds.planSubheading).text = UiUtils.mediumItalicText(
            requireContext(), requireView().findViewById<TextView>(ViewIds.planSubheading).text.toString()
        )
        requireView().findViewById<Button>(ViewIds.manageButton).text = UiUtils.italicText(
            requireContext(),
            requireView().findViewById<Button>(ViewIds.manageButton).text.toString()
        )
        requireView().findViewById<Button>(ViewIds.cancelPlanButton).text = UiUtils.italicText(
            requireContext(),
            requireView().findViewById<Button>(ViewIds.cancelPlanButton).text.toString()
        )

        bindPlanExpiry(planDetailsViewModel.isFreePlan)
        observeRemoving()
    }

    /**
     * Used for BASIC_BUSINESS_FREE: only texts are set, from string resources, and no click
     * listeners or observers are attached.
     */
    private fun setupBasicBusinessFreeViews() {
        requireView().findViewById<TextView>(ViewIds.businessTitle).text =
            getString(R.string.manage_account_basic_business_title)
        requireView().findViewById<TextView>(ViewIds.businessSubtitle).text =
            getString(R.string.manage_account_basic_business_subtitle)
        requireView().findViewById<TextView>(ViewIds.businessVisitDescription).text =
            getString(R.string.manage_account_basic_business_visit_desc)
    }

    /**
     * daysRemaining is passed both as the plural quantity and as the format argument, so with 1
     * the resource's singular form is chosen and with 5 its plural form, each showing the number.
     * The trial observer is attached only for free plans; other plans hide all three expiry views.
     */
    private fun bindPlanExpiry(isFreePlan: Boolean) {
        if (isFreePlan) {
            requireView().findViewById<TextView>(ViewIds.daysRemaining).text = resources.getQuantityString(
                R.plurals.days_remaining,
                planDetailsViewModel.daysRemaining,
                planDetailsViewModel.daysRemaining
            )
            requireView().findViewById<TextView>(ViewIds.trialLabel).text = UiUtils.italicText(
                requireContext(), requireView().findViewById<TextView>(ViewIds.trialLabel).text.toString()
            )
            requireView().findViewById<TextView>(ViewIds.trialLink).text = UiUtils.italicText(
                requireContext(),
                requireView().findViewById<TextView>(ViewIds.trialLink).text.toString()
            )
            requireView().findViewById<TextView>(ViewIds.trialLink)
                .setOnClickListener(trialClickListener)
            observeEnded()
        } else {
            requireView().findViewById<TextView>(ViewIds.daysRemaining).visibility = View.GONE
            requireView().findViewById<TextView>(ViewIds.trialLabel).visibility = View.GONE
            requireView().findViewById<TextView>(ViewIds.trialLink).visibility = View.GONE
        }
    }

    /**
     * Mirrors bindPlanExpiry for the zero-bundle layout's views, with the same plural handling and
     * trial observer.
     */
    private fun bindTrialExpiry(isFreePlan: Boolean) {
        if (isFreePlan) {
            requireView().findViewById<TextView>(ViewIds.zeroBundleDaysRemaining).text = resources.getQuantityString(
                R.plurals.days_remaining,
                planDetailsViewModel.daysRemaining,
                planDetailsViewModel.daysRemaining
            )
            requireView().findViewById<TextView>(ViewIds.zeroBundleTrialLabel).text = UiUtils.italicText(
                requireContext(), requireView().findViewById<TextView>(ViewIds.zeroBundleTrialLabel).text.toString()
            )
            requireView().findViewById<TextView>(ViewIds.zeroBundleTrialLink).text = UiUtils.italicText(
                requireContext(), requireView().findViewById<TextView>(ViewIds.zeroBundleTrialLink).text.toString()
            )
            requireView().findViewById<TextView>(ViewIds.zeroBundleTrialLink)
                .setOnClickListener(trialClickListener)
            observeEnded()
        } else {
            requireView().findViewById<TextView>(ViewIds.zeroBundleDaysRemaining).visibility = View.GONE
            requireView().findViewById<TextView>(ViewIds.zeroBundleTrialLabel).visibility = View.GONE
            requireView().findViewById<TextView>(ViewIds.zeroBundleTrialLink).visibility = View.GONE
        }
    }

    /**
     * Injection runs before super.onAttach and throws IllegalStateException when the chain ends in
     * null, as when the host is not a SettingsActivity. The two host interfaces are only logged as
     * missing, not enforced.
     */
    override fun onAttach(context: Context) {
        (requireActivity() as? SettingsActivity)?.component
            ?.injectPlanDetailsFragment(this)
            ?: throw IllegalStateException("This fragment expects to be hosted in a SettingsActivity only")
        super.onAttach(context)
        if (context is LoginFlowActions) {
            upgraderView = context
        } else {
            Timber.e(
                IllegalStateException("Context needs to implement AdvancedUpgraderView"),
                "AdvancedUpgraderView is unimplemented"
            )
        }

        if (context is SettingsListener) {
            planChangeListener = context
        } else {
            Timber.e(
                IllegalStateException("Context needs to implement OnPlanChangeListener"),
                "OnPlanChangeListener is unimplemented"
            )
        }
    }

    /**
     * The layout is picked from the account type read at this moment; any type outside the five
     * listed throws, so while the type stays unchanged, onViewCreated's else branch only meets
     * BASIC, PREMIUM or TRIAL.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) =
        when (planDetailsViewModel.accountType) {
            AccountType.BASIC, AccountType.PREMIUM, AccountType.TRIAL ->
                inflater.inflate(R.layout.plan_details_fragment, container, false)
            AccountType.BASIC_FREE ->
                inflater.inflate(R.layout.plan_details_zero_bundle_fragment, container, false)
            AccountType.BASIC_BUSINESS_FREE ->
                inflater.inflate(R.layout.plan_details_business_free_fragment, container, false)
            else -> throw IllegalStateException("The account type is mismatched (was ${planDetailsViewModel.accountType})")
        }

    /**
     * The screen view is tracked on every resume, not only on first display.
     */
    override fun onResume() {
        super.onResume()
        planDetailsViewModel.trackScreenView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        when (planDetailsViewModel.accountType) {
            AccountType.BASIC_FREE -> setupBasicFreeViews()
            AccountType.BASIC_BUSINESS_FREE -> setupBasicBusinessFreeViews()
            else -> setupDefaultViews()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
