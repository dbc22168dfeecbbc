/*
 * Shows why the account can't be provisioned. create() stores a DefinedIneligibilityCode in the
 * arguments, and onCreate reads it back and requires the host context to implement
 * IneligibilityActions. onViewCreated asks IneligibleViewModel to map the code to a description
 * string resource, then observes and displays it. The learn-more link opens a fixed page, and the
 * continue button hands control back to the host through onContinue.
 */
package com.quavidex.aegis.provisioning

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelLazy
import com.att.callprotect.R
import com.quavidex.aegis.ViewIds
import com.quavidex.aegis.model.ServicePlans
import com.quavidex.aegis.ui.login.IneligibilityActions
import com.quavidex.aegis.util.ActivityViewModelStoreProvider
import com.quavidex.aegis.util.UiUtils

class IneligibleFragment : BaseProvisioningFragment() {

    override val layoutId: Int = R.layout.error_ineligible_fragment
    private lateinit var listener: IneligibilityActions

    private lateinit var ineligibleCode: ServicePlans.DefinedIneligibilityCode
    private val ineligibleViewModel: IneligibleViewModel by ViewModelLazy(
        IneligibleViewModel::class,
        ActivityViewModelStoreProvider(this)
    , { viewModelProviderFactory })

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val context = requireContext()
        // A host that lacks IneligibilityActions fails here with IllegalStateException, so a
        // misconfigured screen fails on creation rather than on the continue tap.
        if (context is IneligibilityActions) {
            listener = context
        } else {
            throw IllegalStateException("This fragment requires a context that implements OnIneligibilityAction.")
        }
        // The key must match the one used in create(). A missing bundle, a missing key or a value
        // of another type all reach the elvis and throw IllegalStateException.
        ineligibleCode = arguments?.getSerializable("ineligibility_code_key") as? ServicePlans.DefinedIneligibilityCode
            ?: throw IllegalStateException("This fragment requires the ineligible code.")
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so coming back to this screen logs the page view again.
        ineligibleViewModel.trackScreen()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observing with viewLifecycleOwner stops updates when the view is destroyed, even while
        // the fragment itself lives on.
        ineligibleViewModel.descriptionResId.observe(viewLifecycleOwner) { resId ->
            showDescription(resId)
        }
        ineligibleViewModel.showReason(ineligibleCode)

        UiUtils.setClickableLink(requireView().findViewById<TextView>(ViewIds.learnMoreLink),
                getString(R.string.mobile_security_call_protect_link),
                requireContext()
            ) { openLearnMore() }

        requireView().findViewById<Button>(ViewIds.continueButton)
            .setOnClickListener { onContinueClicked() }
    }

    private fun showDescription(resId: Int) {
        requireView().findViewById<TextView>(ViewIds.ineligibleDescription).text = getString(resId)
    }

    private fun openLearnMore() {
        UiUtils.openUrl(requireContext(), "https://www.carrier.example/security")
    }

    private fun onContinueClicked() {
        listener.onContinue()
    }

    companion object {
        /**
         * Use this factory rather than the bare constructor: without the code argument, onCreate
         * throws.
         */
        fun create(ineligibleCode: ServicePlans.DefinedIneligibilityCode) = IneligibleFragment().apply {
            arguments = bundleOf("ineligibility_code_key" to ineligibleCode)
        }
    }
}
