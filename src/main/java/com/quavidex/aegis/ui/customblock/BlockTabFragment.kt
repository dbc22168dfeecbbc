/*
 * Shows the block tab, a two-row list of spam-blocking categories with entry points to
 * unknown-caller settings and a custom block list, and it can only be hosted by
 * MainScreenActivity, which supplies its injection component. Smart-block settings loaded by
 * SmartBlockViewModel become the adapter's categoryConfig; a category chosen in the tier
 * provider's dialog is written back into that same config and saved through the view model. The
 * contact-upload presenter is attached in onViewCreated and given an empty view in onDestroy, and
 * its subscriptions live in one CompositeDisposable that is cleared in onDestroyView. Service-plan
 * results, observed once onViewReady is called, navigate to either the moving screen or the
 * ineligible screen.
 */
package com.quavidex.aegis.ui.customblock

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.att.callprotect.R
import com.quavidex.aegis.ViewIds
import com.quavidex.aegis.preferences.AppSettings
import com.quavidex.aegis.factory.ServicePlansViewModel
import com.quavidex.aegis.factory.SmartBlockViewModel
import com.quavidex.aegis.model.SpamBlockingCategory
import com.quavidex.aegis.model.ncb.UnknownCallersConfig
import com.quavidex.aegis.model.ncb.UnknownCallersSetting
import com.quavidex.aegis.ui.MainScreenActivity
import com.quavidex.aegis.ui.common.BaseFragment2
import com.quavidex.aegis.ui.common.ComponentFactory
import com.quavidex.aegis.ui.common.SinglePanelFragmentActivity
import com.quavidex.aegis.ui.common.tier.TierProviderFactory
import com.quavidex.aegis.ui.login.IneligibleFragment
import com.quavidex.aegis.ui.movingpage.WereMovingActivity
import com.quavidex.aegis.ui.ncb.UnknownCallersActivity
import com.quavidex.aegis.ui.ncb.callbacks.ContactUploadView
import com.quavidex.aegis.ui.ncb.presenters.ContactUploadPresenter
import com.quavidex.aegis.util.CallDisplayUtils
import com.quavidex.aegis.util.FragmentViewModelStoreProvider
import com.quavidex.aegis.util.addTo
import com.quavidex.aegis.util.toLiveDataLatest
import com.quavidex.api.aegis.data.dto.SpamCategoryDTO
import io.reactivex.rxjava3.disposables.CompositeDisposable
import javax.inject.Inject

class BlockTabFragment : BaseFragment2(), ContactUploadView,
    BlockTabSectionAdapter.ItemListener {

    companion object {
        @JvmStatic
        fun newInstance() = BlockTabFragment()
    }

    @Inject
    lateinit var recyclerViewAdapterFactory: ComponentFactory

    @Inject
    lateinit var viewModelProviderFactory: ViewModelProvider.Factory

    @Inject
    lateinit var viewStrategyFactory: TierProviderFactory

    @Inject
    lateinit var unknownCallersSectionPresenter: ContactUploadPresenter

    @Inject
    lateinit var sharedPreferences: AppSettings

    private lateinit var blockTabSectionAdapter: BlockTabSectionAdapter

    private val categoryViewModel: SmartBlockViewModel by ViewModelLazy(
        SmartBlockViewModel::class,
        FragmentViewModelStoreProvider(this@BlockTabFragment),
        { viewModelProviderFactory }
    )

    private val servicePlansViewModel: ServicePlansViewModel by ViewModelLazy(
        ServicePlansViewModel::class,
        FragmentViewModelStoreProvider(this@BlockTabFragment),
        { viewModelProviderFactory }
    )

    private val disposables = CompositeDisposable()

    /**
     * Injection runs before super.onAttach, and any host other than MainScreenActivity throws
     * IllegalStateException at once.
     */
    override fun onAttach(context: Context) {
        val component =
            (activity as? MainScreenActivity)?.component
                ?: throw IllegalStateException(
                    "This fragment expects to be hosted in a MainScreenActivity only"
                )
        component.injectBlockTabFragment(this)
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.block_tab_fragment, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Gives the presenter an empty view so that its later callbacks no longer reach this
        // destroyed fragment.
        unknownCallersSectionPresenter.replaceView(ContactUploadView.empty())
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // clear, unlike dispose, leaves the CompositeDisposable usable, so a recreated view can
        // add new subscriptions to it.
        disposables.clear()
    }

    override fun onResume() {
        super.onResume()
        analyticsTracker.trackBlockPageView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The observers are registered before blockTabSectionAdapter exists. This works because
        // LiveData delivers to viewLifecycleOwner only once it reaches STARTED, which is after
        // onViewCreated returns.
        observeCategoryViewModel()
        blockTabSectionAdapter = recyclerViewAdapterFactory.createCustomBlock(context, this)
        requireView().findViewById<RecyclerView>(ViewIds.block_tab_recycler_view).layoutManager = LinearLayoutManager(activity)
        requireView().findViewById<RecyclerView>(ViewIds.block_tab_recycler_view).adapter = blockTabSectionAdapter
        initUnknownCallersPresenter()
        // Starts unlocked. updateCategories may lock it when settings arrive, and the category
        // dialog's dismiss listener recomputes it.
        blockTabSectionAdapter.setShowLocked(false)
    }

    override fun onViewReady() {
        analyticsTracker.trackBlockPage()
        observeServicePlans()
    }

    override fun onConfigUpdated(unknownCallersConfig: UnknownCallersConfig) {
        blockTabSectionAdapter.setUnknownCallersConfig(unknownCallersConfig)
    }

    /**
     * Showing passes false to the base showLoadingDialog, and hiding calls hideLoadingDialog. In
     * both cases the adapter's loading flag follows show.
     */
    override fun showLoadingDialog(show: Boolean) {
        if (show) {
            super.showLoadingDialog(false)
        } else {
            super.hideLoadingDialog()
        }
        blockTabSectionAdapter.setLoading(show)
    }

    override fun onCategoryClicked(category: SpamBlockingCategory) {
        showCategoryDialog(category)
        // The id match ignores case. Opening the SUSPECTED_SPAM dialog records the call-to-action
        // dismissal in AppSettings before that dialog's dismiss listener reads
        // shouldShowSpamRiskCallToAction.
        if (category.id.equals(SpamCategoryDTO.SpamCategory.SUSPECTED_SPAM.name, true)) {
            sharedPreferences.dismissSpamRiskCallToAction()
        }
    }

    /**
     * Needs categoryConfig to be loaded already, since the !! throws otherwise. Reassigning the
     * same config object makes the adapter re-split its two rows and redraw, and the config is
     * then saved through the view model.
     */
    fun updateCategory(category: SpamBlockingCategory) {
        val config = blockTabSectionAdapter.categoryConfig!!
        CallDisplayUtils.replaceCustomCategory(config, category)
        blockTabSectionAdapter.categoryConfig = config
        categoryViewModel.updateSmartBlockSettings(config)
    }

    override fun openCustomBlockList() {
        val intent = Intent(activity, CustomBlockListActivity::class.java)
        startActivity(intent)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // 987 is the request code used by openUnknownCallersScreen. A null or empty
        // selection_result is ignored, and so is any other result code.
        if (requestCode == 987) {
            when (resultCode) {
                Activity.RESULT_OK -> {
                    val selectionResult = data?.getStringExtra(
                        "selection_result"
                    )
                    if (selectionResult?.isNotEmpty() == true) {
                        val unknownCallersConfig =
                            UnknownCallersConfig.fromString(selectionResult)
                        applyUnknownCallersSetting(unknownCallersConfig)
                    }
                }
                Activity.RESULT_CANCELED -> {
                    // When the screen was cancelled with disable_reason permission_denied, a
                    // contact upload starts and is tracked in disposables.
                    if (data?.extras?.get("disable_reason") == "permission_denied") {
                        disposables.addTo(unknownCallersSectionPresenter.uploadContacts())
                    }
                }
            }
        }
    }

    /**
     * Attaches the view first, then subscribes to config, retries the upload with the host
     * activity and observes events. Both returned subscriptions go into disposables, so
     * onDestroyView ends them.
     */
    private fun initUnknownCallersPresenter() {
        unknownCallersSectionPresenter.apply {
            attachView(this@BlockTabFragment)
            disposables.addTo(subscribeToConfig())
            retryUpload(this@BlockTabFragment.activity)
            disposables.addTo(observeEvents())
        }
    }

    override fun openUnknownCallersScreen() {
        val intent = Intent(activity, UnknownCallersActivity::class.java)
        startActivityForResult(intent, 987)
    }

    private fun showCategoryDialog(category: SpamBlockingCategory) {
        val provider = viewStrategyFactory.createProvider()
        val dialog = provider.createCategoryDialog(category)

        // Picking a value equal to the current categoryValue only closes the dialog. Only a
        // changed value is tracked and saved.
        val disposable = dialog.selectionObservable().subscribe {
            if (it.categoryValue != category.categoryValue) {
                analyticsTracker.trackAutoBlockCategory(it)
                updateCategory(it)
            }
            dialog.dismiss()
        }

        // On dismiss, the locked flag is recomputed from preferences and the list is redrawn. The
        // selection subscription is disposed so that it does not outlive the dialog.
        dialog.setDismissListener {
            blockTabSectionAdapter.setShowLocked(sharedPreferences.shouldShowSpamRiskCallToAction())
            blockTabSectionAdapter.notifyDataSetChanged()
            disposable.dispose()
        }

        dialog.show(parentFragmentManager, null)
    }

    private fun openLoginScreen() {
        startActivity(SinglePanelFragmentActivity
                .createIntent(requireContext(), null, IneligibleFragment::class.java))
    }

    private fun openWereMovingScreen() {
        context?.let {
            startActivity(WereMovingActivity.createIntent(it))
        }
    }

    private fun observeCategoryViewModel() {
        // The deny-list count becomes the adapter's selected section, and a null value only hides
        // the loading dialog.
        categoryViewModel.getDenyListCount()
            .toLiveDataLatest()
            .observe(viewLifecycleOwner) {
                if (null != it) {
                    blockTabSectionAdapter.setSelectedSection(it)
                } else {
                    hideLoadingDialog()
                }
            }

        // A non-null config is set on the adapter and passed to MainScreenActivity. The cast holds
        // because onAttach rejects other hosts. The active list (default when isDefault, custom
        // when isCustom) is then checked for locking. A null config only hides the loading dialog.
        categoryViewModel.loadSmartBlockSettings().observe(viewLifecycleOwner) {
            if (null != it) {
                blockTabSectionAdapter.categoryConfig = it
                (activity as MainScreenActivity).onSpamListLoaded(it)
                val defaultCategories = it.defaultCategories
                val categories = it.spamBlockingCategories
                if (it.isDefault && defaultCategories != null) {
                    updateCategories(defaultCategories)
                } else if (it.isCustom && categories != null) {
                    updateCategories(categories)
                }
            } else {
                hideLoadingDialog()
            }
        }
    }

    private fun observeServicePlans() {
        servicePlansViewModel.getLoadingLiveDataState().observe(viewLifecycleOwner) {
            showLoadingDialog(it)
        }

        // Any non-null plans result leaves this tab: an eligible result opens the moving screen,
        // and any other result opens IneligibleFragment. Null results are ignored.
        servicePlansViewModel.getServicePlans().observe(viewLifecycleOwner) {
            it?.let { servicePlans ->
                if (servicePlans.isEligible) {
                    this@BlockTabFragment.openWereMovingScreen()
                } else {
                    this@BlockTabFragment.openLoginScreen()
                }
            }
        }
    }

    private fun applyUnknownCallersSetting(config: UnknownCallersConfig) {
        // Compares by equals against a fresh ALLOW config. ALLOW starts a contact upload tracked
        // in disposables, and every other setting starts the upload service with the config and
        // host activity.
        if (config == UnknownCallersConfig(UnknownCallersSetting.ALLOW)) {
            disposables.addTo(unknownCallersSectionPresenter.uploadContacts())
        } else {
            unknownCallersSectionPresenter.startUploadService(config, activity)
        }
    }

    /**
     * Only ever locks, never unlocks. When no SUSPECTED_SPAM entry exists,
     * suspected?.categoryValue is null and the equals check returns false, so nothing changes. An
     * entry whose value is "allow" (case ignored) locks the list, provided the call to action
     * should still show.
     */
    private fun updateCategories(list: List<SpamBlockingCategory>) {
        val suspected = list.firstOrNull {
            it.id.equals(SpamCategoryDTO.SpamCategory.SUSPECTED_SPAM.name, true)
        }
        if (suspected?.categoryValue.equals(SpamCategoryDTO.SpamDecision.ALLOW.name, true)
            && sharedPreferences.shouldShowSpamRiskCallToAction()
        ) {
            blockTabSectionAdapter.setShowLocked(true)
        }
    }
}
