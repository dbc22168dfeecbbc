/*
 * Terms-and-conditions screen used while changing a plan. After the base class binds the terms, it
 * turns two description texts into linked text. Before calling super.onAttach, it injects its
 * dependencies from whichever supported activity hosts it. It logs a billing action through the
 * view model each time it starts.
 */
package com.quavidex.aegis.ui.login

import android.content.Context
import android.widget.TextView
import com.att.callprotect.R
import com.quavidex.aegis.ViewIds
import com.quavidex.aegis.ui.common.SubscriptionUpdateActivity
import com.quavidex.aegis.util.UiUtils
import com.quavidex.api.aegis.data.dto.TermsAndConditionsDTO

class TermsAndConditionsFragment : TermsBaseFragment() {

    companion object {
        /**
         * JvmStatic lets Java callers write TermsAndConditionsFragment.newInstance() without going
         * through Companion.
         */
        @JvmStatic
        fun newInstance(): TermsAndConditionsFragment {
            return TermsAndConditionsFragment()
        }
    }

    override fun bindPlan(termsAndConditions: TermsAndConditionsDTO) {
        super.bindPlan(termsAndConditions)
        // The view must already exist and contain both ids; otherwise the non-null assertion
        // throws NullPointerException.
        UiUtils.linkifyText(
            view?.findViewById<TextView>(ViewIds.tncDescription)!!,
            getString(R.string.tnc_desc_part1)
        )
        UiUtils.linkifyText(
            view?.findViewById<TextView>(ViewIds.tncMobileSecurityDescription)!!,
            getString(R.string.tnc_mobile_security_desc)
        )
    }

    override fun onAttach(context: Context) {

        // Injection runs before super.onAttach, so the injected members are filled before the base
        // class's attach logic runs.
        when (activity) {
            is PlusPlanModificationActivity -> {
                (activity as PlusPlanModificationActivity).getComponent().injectTermsAndConditionsFragment(this)
            }
            is SubscriptionUpdateActivity -> {
                (activity as SubscriptionUpdateActivity).getComponent().injectTermsAndConditionsFragment(this)
            }
            else -> {
                // Any other host fails at attach time instead of running without injected members.
                throw IllegalStateException("This fragment expects to be hosted in one of [PlusPlanModificationActivity, SubscriptionUpdateActivity]")
            }
        }
        super.onAttach(context)
    }

    override fun getLayoutId(): Int
        = R.layout.provisioned_terms_and_conditions_fragment

    override fun onStart() {
        super.onStart()
        // This runs on every start, including when the screen comes back from the background, so
        // one fragment can log the billing action several times.
        viewModel.trackBillingAction()
    }
}
