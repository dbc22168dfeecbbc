/*
 * Shows the report log for one contact: a toolbar with a back arrow above a RecyclerView of
 * reports. The contact arrives as a serializable ContactInfoItem argument, written by newInstance
 * and read back in onCreate. The host ContactDetailActivity injects the factories in onAttach, and
 * the view model needs them. Once the view exists, onActivityCreated sets up the toolbar and the
 * adapter, then observes the view model's reports before asking it to load them, so each loaded
 * list is pushed into the adapter.
 */
package com.quavidex.aegis.ui.contactdetails

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.att.callprotect.R
import com.quavidex.aegis.model.ContactInfoItem
import com.quavidex.aegis.ui.common.ComponentFactory
import com.quavidex.aegis.ui.common.DividerItemDecoration
import com.quavidex.aegis.util.ActivityViewModelStoreProvider
import javax.inject.Inject

class ReportLogFragment : Fragment() {

    @Inject
    lateinit var recyclerViewAdapterFactory: ComponentFactory

    @Inject
    lateinit var viewModelProviderFactory: ViewModelProvider.Factory

    /**
     * Created on first access, so the factory lambda runs only after onAttach has injected
     * viewModelProviderFactory; using viewModel earlier would read an uninitialised lateinit.
     */
    private val viewModel: ReportLogViewModel by ViewModelLazy(ReportLogViewModel::class, ActivityViewModelStoreProvider(this), { viewModelProviderFactory })

    private lateinit var contactInfoItem: ContactInfoItem

    private lateinit var toolbar: Toolbar
    private lateinit var reportLogRecyclerView: RecyclerView

    /**
     * Any other host activity, or one with a null component, ends in IllegalStateException rather
     * than leaving the injected fields unset.
     */
    private fun attachToActivity() {
        (requireActivity() as? ContactDetailActivity)?.component
            ?.injectReportLogFragment(this)
            ?: throw IllegalStateException("This fragment expects to be hosted in a ContactDetailActivity only")
    }

    private fun observeReports(reportsAdapter: ReportListAdapter) {
        // Tied to the view lifecycle so the observer goes away with the view; it is registered
        // before loadReports, so the loaded list reaches this adapter once the view is active.
        viewModel.reports.observe(viewLifecycleOwner,
            Observer { reportsAdapter.setReports(it) })
        viewModel.loadReports(contactInfoItem)
    }

    private fun setupRecyclerView(): Unit = with(reportLogRecyclerView) {
        val reportsAdapter = recyclerViewAdapterFactory.createContactActions()
        adapter = reportsAdapter
        addItemDecoration(DividerItemDecoration(requireContext(), RecyclerView.VERTICAL))
        observeReports(reportsAdapter)
    }


    private fun setupToolbar() {
        toolbar.setTitle(getString(R.string.report_log))
        toolbar.setNavigationIcon(R.drawable.ic_back_24_dp)
        toolbar.setNavigationContentDescription(R.string.toolbar_back_description)
        toolbar.setNavigationOnClickListener {
            requireActivity().onBackPressed()
        }
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setupToolbar()
        setupRecyclerView()
    }

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach so the fields are already set when later lifecycle
        // steps read them.
        attachToActivity()
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The key must match the one newInstance writes; a missing argument or one of another type
        // fails here instead of later.
        contactInfoItem = arguments?.getSerializable("CONTACT_DETAIL_FRAGMENT_SELECTED_CONTACT_INFO_ITEM_KEY") as? ContactInfoItem
            ?: throw IllegalStateException("This fragment expects to receive a ContactInfoItem for display the reports.")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_contact_detail_report_log, container, false).also {
            toolbar = it.findViewById(R.id.toolbar)
            reportLogRecyclerView = it.findViewById(R.id.report_log_recycler_view)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back to this screen counts as another screen view.
        viewModel.trackScreenView()
    }

    companion object {
        @JvmStatic
        fun newInstance(contactInfoItem: ContactInfoItem): ReportLogFragment {
            return ReportLogFragment().also {
                it.arguments = Bundle().apply {
                    putSerializable("CONTACT_DETAIL_FRAGMENT_SELECTED_CONTACT_INFO_ITEM_KEY", contactInfoItem)
                }
            }
        }
    }
}
