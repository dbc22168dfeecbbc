/*
 * Marketing consent screen built on BaseConsentFragment. It reports marketing as enabled and
 * supplies its layout and next-button id. In bindViews it marks the title and terms blocks as
 * headings, styles the armor text, linkifies the terms description and makes the terms, conditions
 * and privacy texts clickable through UiUtils.
 */
package com.quavidex.aegis.provisioning

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.att.callprotect.R
import com.quavidex.aegis.util.UiUtils

class MarketingFragment2 : BaseConsentFragment() {

    override fun isMarketingEnabled(): Boolean = true
    override val buttonId: Int = R.id.oem_marketing_pg1_btn_next
    override val layoutId: Int = R.layout.fragment_deep_integration_marketing_screen

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Runs on the inflated layout. The TextView lookups are dereferenced directly, so each id must
     * exist in fragment_deep_integration_marketing_screen, or a NullPointerException follows.
     */
    override fun bindViews(view: View) {
        val titleLayout = view.findViewById<LinearLayout>(R.id.oem_marketing_title_layout)
        titleLayout.apply { UiUtils.setHeading(this, true) }

        val activeArmorText =
            view.findViewById<TextView>(R.id.oem_marketing_active_armor_text_view)
        // The string resource is passed through applyFontSpans, and the returned CharSequence
        // replaces the view's text.
        activeArmorText.apply { text = UiUtils.applyFontSpans(context, getString(R.string.with_active_armor_text)) }

        val tcDescLayout = view.findViewById<LinearLayout>(R.id.oem_marketing_tc_layout)
        tcDescLayout.apply { UiUtils.setHeading(this, true) }

        val tcDesTextView = view.findViewById<TextView>(R.id.oem_marketing_tnc_desc)
        tcDesTextView.apply { UiUtils.linkifyText(tcDesTextView, getString(R.string.oem_marketing_tc_description)) }

        view.findViewById<TextView>(R.id.oem_marketing_terms_and).apply { UiUtils.setClickableLink(this, getString(R.string.oem_marketing_terms_and), requireContext(), nextListener) }

        view.findViewById<TextView>(R.id.oem_marketing_conditions).apply { UiUtils.setClickableLink(this, getString(R.string.oem_marketing_conditions), requireContext(), nextListener) }

        view.findViewById<TextView>(R.id.oem_marketing_privacy_policy).apply { UiUtils.setClickableLink(this, getString(R.string.privacy_policy), requireContext(), backListener) }
    }

    companion object {
        /**
         * Takes no arguments, so the screen needs no Bundle setup.
         */
        fun newInstance(): MarketingFragment2 {
            return MarketingFragment2()
        }
    }
}
