/*
 * Shows plan details in settings with a layout chosen by the view model's account type.
 * onCreateView inflates one of two layouts and onViewCreated binds it with a second switch on the
 * same value, so the two must stay in step: TRIAL and PREMIUM get the default binder with compare
 * and modify buttons, while PREMIUM_FREE and PREMIUM_STANDALONE share a layout filled with
 * different strings and visibility. Injection comes from the hosting SettingsActivity in onAttach.
 */
package com.quavidex.aegis.ui.setting

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import com.att.callprotect.R
import com.quavidex.aegis.ViewIds
import com.quavidex.aegis.model.AccountType
import com.quavidex.aegis.ui.common.BaseFragment
import com.quavidex.aegis.ui.comparison.CompareServicesActivity
import com.quavidex.aegis.ui.login.PlusPlanModificationActivity
import com.quavidex.aegis.util.UiUtils
import javax.inject.Inject

class ManageAccountFragment : BaseFragment() {

    @Inject
    lateinit var viewModelProviderFactory: ViewModelProvider.Factory

    private val viewModel: PlanDetailsViewModel by viewModels { viewModelProviderFactory }

    /**
     * Injection runs before super.onAttach and before any read of viewModel, whose factory comes
     * from it; any host other than SettingsActivity throws IllegalStateException.
     */
    override fun onAttach(context: Context) {
        when (activity) {
            is SettingsActivity -> (activity as SettingsActivity).component.injectManageAccountFragment(this)
            else -> error("This fragment expects to be hosted in a SettingsActivity only")
        }
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View?  {
        // Any other account type throws IllegalStateException, so the fragment cannot be shown for
        // it.
        return when (viewModel.accountType) {
            AccountType.TRIAL, AccountType.PREMIUM -> inflater.inflate(R.layout.advanced_manage_account_fragment, container, false)

            AccountType.PREMIUM_FREE, AccountType.PREMIUM_STANDALONE -> 
                inflater.inflate(R.layout.advanced_manage_account_free_standalone_fragment, container, false)

            else -> error("The account type is mismatched (was ${viewModel.accountType})")
        }

    }

    override fun onResume() {
        super.onResume()
        viewModel.trackScreenView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The else branch covers only TRIAL and PREMIUM, because onCreateView has already thrown
        // for every type outside the four.
        when (viewModel.accountType) {
            AccountType.PREMIUM_FREE -> bindZeroRatedLayout()

            AccountType.PREMIUM_STANDALONE -> bindStandaloneLayout()

            else -> bindDefaultLayout()
        }
    }

    /**
     * Same layout as the standalone binder, but this one keeps the subtitle and hides the
     * subscription description; requireView works because onViewCreated runs after onCreateView
     * returned the view.
     */
    private fun bindZeroRatedLayout() {
        requireView().findViewById<TextView>(ViewIds.plan_title).apply {
            UiUtils.linkifyText(this, getString(R.string.manage_account_zero_rated_plus_title))
        }

        requireView().findViewById<TextView>(ViewIds.plan_subtitle).apply {
            text = getString(R.string.manage_account_zero_rated_plus_subtitle)
        }

        requireView().findViewById<TextView>(ViewIds.plan_visit_desc).apply {
            text = getString(R.string.manage_account_zero_rated_plus_visit_desc)
        }

        requireView().findViewById<TextView>(ViewIds.plan_subscription_desc).apply {
            visibility = View.GONE
        }
    }

    /**
     * Mirror of the zero-rated binder: the subtitle is hidden and the subscription description is
     * shown with its own string.
     */
    private fun bindStandaloneLayout() {
        requireView().findViewById<TextView>(ViewIds.plan_title).apply {
            UiUtils.linkifyText(this, getString(R.string.manage_account_standalone_plus_title))
        }

        requireView().findViewById<TextView>(ViewIds.plan_subtitle).apply {
            visibility = View.GONE
        }

        requireView().findViewById<TextView>(ViewIds.plan_visit_desc).apply {
            text = getString(R.string.manage_account_standalone_plus_visit_desc)
        }

        requireView().findViewById<TextView>(ViewIds.plan_subscription_desc).apply {
            text = getString(R.string.manage_account_standalone_plus_subscription_desc)
        }
    }

    private fun bindDefaultLayout() {
        // Re-sets the text the layout supplied through UiUtils.italicText, so changing the string
        // in the layout changes what is styled here.
        requireView().findViewById<TextView>(ViewIds.plan_description).apply {
            text = UiUtils.italicText(requireContext(), text.toString())
        }
        requireView().findViewById<Button>(ViewIds.compare_button).apply {
            text = UiUtils.italicText(requireContext(), text.toString())
        }
        requireView().findViewById<Button>(ViewIds.compare_button).setOnClickListener { onCompareClicked() }
        requireView().findViewById<Button>(ViewIds.modify_plan_button).setOnClickListener { onModifyPlanClicked() }
    }

    /**
     * The tap is recorded before the next screen starts.
     */
    private fun onCompareClicked() {
        viewModel.trackUpgradeTap()
        startActivity(CompareServicesActivity.createIntent(requireActivity()))
    }

    private fun onModifyPlanClicked() {
        viewModel.trackAccountScreen()
        startActivity(PlusPlanModificationActivity.createIntent(requireActivity()))
    }

    companion object {
        @JvmStatic
        fun newInstance() = ManageAccountFragment()
    }
}
