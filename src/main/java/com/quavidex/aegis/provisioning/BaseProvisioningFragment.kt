/*
 * Base for provisioning screens. On attach it injects itself through the component of the hosting
 * HomeScreenActivity, and any other host throws. It then inflates the layout that each subclass
 * names in layoutId. The OemRequestPresenter is built lazily with the injected factory, in the
 * store given by ActivityViewModelStoreProvider(this), so it must not be read before onAttach has
 * run.
 */
package com.quavidex.aegis.provisioning

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import com.quavidex.aegis.ui.HomeScreenActivity
import com.quavidex.aegis.ui.common.BaseFragment2
import com.quavidex.aegis.util.ActivityViewModelStoreProvider
import javax.inject.Inject

abstract class BaseProvisioningFragment : BaseFragment2() {

    abstract val layoutId: Int

    @Inject
    lateinit var viewModelProviderFactory: ViewModelProvider.Factory
    protected val viewModel: OemRequestPresenter by ViewModelLazy(
        OemRequestPresenter::class,
        ActivityViewModelStoreProvider(this),
        { viewModelProviderFactory })

    override fun onAttach(context: Context) {
        // Injection runs first so the lateinit viewModelProviderFactory is set before anything can
        // touch the viewModel lazy.
        this.requireHomeScreen()
        super.onAttach(context)
    }

    override fun onDestroyView() = super.onDestroyView()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val view = inflater.inflate(layoutId, container, false)
        return view
    }

    /**
     * Throws IllegalStateException when the cast to HomeScreenActivity fails or when
     * getComponent() yields null.
     */
    private fun requireHomeScreen() {
        (requireActivity() as? HomeScreenActivity)?.getComponent()
            ?.injectBaseProvisioningFragment(this)
            ?: throw IllegalStateException("This fragment expects to be hosted in a HomeScreenActivity only")
    }
}
