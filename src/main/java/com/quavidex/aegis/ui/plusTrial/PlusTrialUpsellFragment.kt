/*
 * Shows the trial upsell screen and passes the user's accept or decline choice to its host.
 * onAttach injects dependencies through whichever host activity it finds and takes the host
 * context as the OnFragmentInteractionListener. onViewCreated then fills six disclaimer TextViews
 * from HTML string resources with clickable web links, styles the two button labels, and logs the
 * promo page view. Accept reports the fixed tier, decline reports ServiceTier.NONE, and each click
 * is also sent to analyticsTracker.
 */
package com.quavidex.aegis.ui.plusTrial

import android.content.Context
import android.os.Bundle
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.util.Linkify
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.att.callprotect.R
import com.quavidex.aegis.ViewIds
import com.quavidex.aegis.ui.common.BaseFragment2
import com.quavidex.aegis.ui.common.SinglePanelFragmentActivity
import com.quavidex.aegis.util.UiUtils
import com.quavidex.api.aegis.data.dto.ServiceTierInfoDTO.ServiceTier

class PlusTrialUpsellFragment : BaseFragment2() {

    companion object {
        /**
         * Takes no arguments, so the fragment needs no Bundle.
         */
        fun newInstance(): PlusTrialUpsellFragment {
            return PlusTrialUpsellFragment()
        }
    }

    /**
     * The tier we are offering in this fragment. If you need to change it, it should happen here.
     */
    private val tier: ServiceTier = ServiceTier.PREMIUM

    /**
     * Set in onAttach and used only in the button click handlers, which cannot run before
     * attachment.
     */
    private lateinit var listener: OnFragmentInteractionListener

    /**
     * PlusTrialViewModel implements this and treats ServiceTier.NONE as a decline, so NONE must
     * not be used as an offered tier.
     */
    interface OnFragmentInteractionListener {
        fun onTierSelected(serviceTier: ServiceTier)
    }

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so injected members such as analyticsTracker are
        // set before any later lifecycle step uses them; any other host activity fails at once.
        when (val act = activity) {
            is PlusTrialUpsellActivity -> act.component.injectPlusTrialUpsellFragment(this)
            is SinglePanelFragmentActivity -> act.component.injectPlusTrialUpsellFragment(this)
            else -> throw IllegalStateException("This fragment expects to be hosted in one of [PlusTrialUpsellActivity, SinglePanelFragmentActivity]")
        }
        super.onAttach(context)

        // The listener is the fragment's current host context.
        if (this.context is OnFragmentInteractionListener) {
            listener = this.context as OnFragmentInteractionListener
        } else {
            throw RuntimeException("${this.context} must implement Trial OnFragmentInteractionListener")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.plus_trial_upsell, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Parses the HTML resource into spans and wraps it in a SpannableString so Linkify can add
        // spans for plain web URLs. It then sets LinkMovementMethod so the links can be tapped,
        // and finally passes the view to UiUtils.stripUrlSpans.
        fun setDisclaimerText(view: TextView, s1: String) {
            @Suppress("DEPRECATION")
            val spannable = SpannableString(UiUtils.fromHtml(s1))
            Linkify.addLinks(spannable, Linkify.WEB_URLS)
            view.text = spannable
            view.movementMethod = LinkMovementMethod.getInstance()
            UiUtils.stripUrlSpans(view)
        }
        // requireView() returns the view inflated in onCreateView, so all six lookups need those
        // IDs in plus_trial_upsell.
        val disclaimersText = requireView().findViewById<TextView>(ViewIds.DISCLAIMERS)
        val disclaimersString = getString(R.string.important_disclaimers)
        setDisclaimerText(disclaimersText, disclaimersString)

        val newDisclaimerText = requireView().findViewById<TextView>(ViewIds.IMPORTANT_DISCLAIMER_PART1)
        val newDisclaimerString = getString(R.string.plus_new_disclaimer)
        setDisclaimerText(newDisclaimerText, newDisclaimerString)

        val disclaimerPart1 = requireView().findViewById<TextView>(ViewIds.DISCLAIMER_PART1)
        val disclaimerPart1String = getString(R.string.plus_trial_disclaimers_part3)
        setDisclaimerText(disclaimerPart1, disclaimerPart1String)

        val disclaimerPart2 = requireView().findViewById<TextView>(ViewIds.DISCLAIMER_PART2)
        val disclaimerPart2String = getString(R.string.plus_trial_disclaimers_part4)
        setDisclaimerText(disclaimerPart2, disclaimerPart2String)

        val completeTermsText = requireView().findViewById<TextView>(ViewIds.COMPLETE_TERMS_DISCLAIMER)
        val completeTermsString = getString(R.string.terms_and_conditions_enrollment_text_part3)
        setDisclaimerText(completeTermsText, completeTermsString)

        val callProtectLinkText = requireView().findViewById<TextView>(ViewIds.CALL_PROTECT_TERMS)
        val callProtectLinkString = getString(R.string.call_protect_terms_url)
        setDisclaimerText(callProtectLinkText, callProtectLinkString)

        // Restyles the label already in the layout instead of loading a string, so editing the
        // text belongs in the layout.
        val freeTrialButtonText = requireView().findViewById<TextView>(ViewIds.FREE_TRIAL_TEXT)
        val freeTrialString = freeTrialButtonText.text.toString()
        freeTrialButtonText.text = UiUtils.mediumItalicText(context, freeTrialString)

        val acceptButton = requireView().findViewById<Button>(ViewIds.ACCEPT)
        val acceptString = acceptButton.text.toString()
        acceptButton.text = UiUtils.italicText(context, acceptString)

        // Runs once each time the view is created, so recreating the view logs the page again.
        analyticsTracker.trackFreeTrialPromoPage()

        // Calls the listener before analytics, so a listener that throws stops the start-trial
        // event from being logged.
        acceptButton.setOnClickListener {
            listener.onTierSelected(tier)
            analyticsTracker.trackFreeTrialStartTrial()
        }

        requireView().findViewById<Button>(ViewIds.DECLINE).setOnClickListener {
            listener.onTierSelected(ServiceTier.NONE)
            analyticsTracker.trackFreeTrialPromoNoThanks()
        }
    }
}
