/*
 * Shared base for the consent screens. A subclass supplies the continue button id, binds its own
 * views and says whether the marketing variant is shown, and this class passes that flag into
 * every ConsentViewModel call. The view model is obtained through ViewModelLazy with an
 * ActivityViewModelStoreProvider and the fragment's viewModelProviderFactory. Start is tracked in
 * onCreate and resume in onResume. From onViewCreated on, clicks on the continue button,
 * nextListener and backListener reach the view model, and any url it posts is opened.
 */
package com.quavidex.aegis.provisioning

import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.lifecycle.ViewModelLazy
import com.quavidex.aegis.util.ActivityViewModelStoreProvider
import com.quavidex.aegis.util.UiUtils

abstract class BaseConsentFragment : BaseProvisioningFragment() {
    /**
     * Created on first access, and the factory lambda reads viewModelProviderFactory only then, so
     * onCreate is the earliest use here.
     */
    private val viewModel2: ConsentViewModel by ViewModelLazy(
        ConsentViewModel::class,
        ActivityViewModelStoreProvider(this)
    , { viewModelProviderFactory })
    abstract val buttonId: Int
    /**
     * requireView makes each read valid only while the view exists, that is from onViewCreated
     * on.
     */
    private val continueButton: Button get() = requireView().findViewById<Button>(buttonId)

    abstract fun bindViews(view: View)
    abstract fun isMarketingEnabled(): Boolean

    /**
     * Routes a click to onTermsOpened, which tracks it and posts the terms address to url;
     * subclasses attach it where they choose.
     */
    protected val nextListener: View.OnClickListener = View.OnClickListener {
        viewModel2.onTermsOpened(isMarketingEnabled())
    }

    protected val backListener: View.OnClickListener = View.OnClickListener {
        viewModel2.onPrivacyPolicy(isMarketingEnabled())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel2.trackStart(isMarketingEnabled())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The button is looked up here rather than earlier because continueButton needs
        // requireView; its click reports acceptance with the current marketing flag.
        continueButton.run {
            setOnClickListener {
                viewModel2.onAcceptTerms(isMarketingEnabled())
            }
        }

        bindViews(view)

        // The observer is tied to the view's lifecycle, so a recreated view registers again;
        // LiveData hands its latest value to a new observer, so a url already posted is opened
        // again after recreation.
        viewModel2.url.observe(viewLifecycleOwner) {
            openUrl(it)
        }
    }

    /**
     * A null value is ignored; the view model's MutableLiveData starts with no value, so nothing
     * opens until it posts one.
     */
    private fun openUrl(url: String?) {
        if (url != null) {
            UiUtils.openUrl(requireActivity(), url)
        }
    }

    override fun onResume() {
        super.onResume()
        viewModel2.trackResume(isMarketingEnabled())
    }

}
