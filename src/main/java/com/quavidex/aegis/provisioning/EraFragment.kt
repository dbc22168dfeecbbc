/*
 * Shows the enhanced relevant advertising screen: three HTML text blocks with tappable links, and
 * three buttons that each call a different method on an AdConsentPresenter obtained through
 * ActivityViewModelStoreProvider. onViewCreated fills the text first, then wires the buttons, then
 * calls onContinueLater on the presenter.
 */
package com.quavidex.aegis.provisioning

import android.os.Bundle
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.ViewModelLazy
import com.att.callprotect.R
import com.quavidex.aegis.util.ActivityViewModelStoreProvider

class EraFragment : BaseProvisioningFragment() {

    override val layoutId: Int = R.layout.enhanced_relevant_advertising_fragment
    /**
     * Resolved lazily on first access. The store comes from ActivityViewModelStoreProvider(this),
     * and the factory comes from the base class's viewModelProviderFactory.
     */
    private val viewModel2: AdConsentPresenter by ViewModelLazy(
        AdConsentPresenter::class,
        ActivityViewModelStoreProvider(this)
    , { viewModelProviderFactory })

    private fun bindButtons(view: View) {
        with(view) {
            findViewById<Button>(R.id.next_btn).setOnClickListener {
                viewModel2.onConsentGiven()
            }

            findViewById<Button>(R.id.cancel_btn).setOnClickListener {
                viewModel2.onConsentDeclined()
            }

            findViewById<Button>(R.id.skip_button).setOnClickListener {
                viewModel2.onSkipConsent()
            }
        }
    }

    private fun bindEraTextParts(view: View) {

        with(view) {
            setHtmlText(findViewById(R.id.era_text_part1), getString(R.string.era_part1))
            setHtmlText(findViewById(R.id.era_text_part2), getString(R.string.era_part2))
            setHtmlText(findViewById(R.id.era_text_part3), getString(R.string.era_part3))
        }
    }

    /**
     * LinkMovementMethod makes anchor tags in the parsed HTML respond to taps; without it, links
     * render but do nothing.
     */
    private fun setHtmlText(view: TextView, htmlString: String) {
        view.movementMethod = LinkMovementMethod.getInstance()
        view.text = Html.fromHtml(htmlString)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindEraTextParts(view)
        bindButtons(view)
        // Called after both bindings, on every onViewCreated call, including when the fragment's
        // view is recreated.
        viewModel2.onContinueLater()
    }

    companion object {
        fun newInstance(): EraFragment = EraFragment()
    }
}
