/*
 * Marketing variant of the consent screen. It supplies the layout and continue button ids, styles
 * the headings, fills the text views, and turns the terms and privacy texts into links wired to
 * the base class's listeners. The marketing flag is a constant false, so every ConsentViewModel
 * call from this screen takes the non-marketing branch.
 */
package com.quavidex.aegis.provisioning

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.att.callprotect.R
import com.quavidex.aegis.util.UiUtils

class MarketingFragment : BaseConsentFragment() {
    override val layoutId: Int
        get() = R.layout.fragment_marketing_screen
    override val buttonId: Int
        get() = R.id.marketing_pg1_btn_next
    /**
     * Fixed at false and returned by isMarketingEnabled, so analytics from this screen use the
     * get-started trackers.
     */
    private val marketingEnabled = false

    /**
     * Called from onViewCreated after the continue button listener is set, so the view hierarchy
     * already exists.
     */
    override fun bindViews(view: View) {
        UiUtils.setHeading(view.findViewById<LinearLayout>(R.id.marketing_title_layout), true)

        view.findViewById<TextView>(R.id.marketing_active_armor_text_view).run {
            text = UiUtils.applyFontSpans(context, getString(R.string.with_active_armor_text))
        }

        //Terms and Conditions Layout
        UiUtils.setHeading(view.findViewById<LinearLayout>(R.id.marketing_tnc_layout), true)

        UiUtils.linkifyText(
            view.findViewById<TextView>(R.id.marketing_tnc_desc),
            getString(R.string.marketing_tc_description)
        )

        UiUtils.linkifyText(
            view.findViewById<TextView>(R.id.marketing_tnc_desc),
            getString(R.string.marketing_tc_description)
        )

        // Clicking the terms text runs nextListener, which opens the terms through the view model.
        UiUtils.setClickableLink(
            view.findViewById<TextView>(R.id.marketing_terms_and_conditions),
            getString(R.string.terms_and_conditions),
            requireContext(),
            nextListener
        )

        // Clicking the privacy text runs backListener, which posts the privacy policy address.
        UiUtils.setClickableLink(
            view.findViewById<TextView>(R.id.marketing_privacy_policy),
            getString(R.string.privacy_policy),
            requireContext(),
            backListener
        )
    }

    override fun isMarketingEnabled(): Boolean {
        return marketingEnabled
    }

    companion object {
        fun newInstance(): MarketingFragment {
            return MarketingFragment()
        }
    }
}
