/*
 * Shows the user's custom block list and lets them add entries by number, from the call log or
 * from contacts. onCreate injects the component, attaches itself to the presenter, handles any
 * block request carried in the intent and starts the first load with a progress dialog. The
 * presenter answers through the CustomBlockListView callbacks such as onBlockedContactsLoaded,
 * which fills the adapter and hides the progress. Tapping the main menu opens a translucent dialog
 * with three buttons. The pickers return through onActivityResult, and contacts first go through
 * the presenter's permission flow, which ends in onPermissionGranted.
 */
package com.quavidex.aegis.ui.customblock

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.core.view.ViewCompat
import com.att.callprotect.R
import com.github.clans.fab.FloatingActionButton
import com.github.clans.fab.FloatingActionMenu
import com.google.android.material.snackbar.Snackbar
import com.google.common.collect.Multimap
import com.quavidex.aegis.ViewIds
import com.quavidex.aegis.di3.ComponentAccessor
import com.quavidex.aegis.di.app.screen.activity.CustomBlockListComponent
import com.quavidex.aegis.manager.AegisPreferences
import com.quavidex.aegis.model.SearchResult
import com.quavidex.aegis.viewmodel.RatingViewModel
import com.quavidex.aegis.ui.common.BaseActivity
import com.quavidex.aegis.ui.common.ComponentFactory
import com.quavidex.aegis.ui.contactdetails.ContactDetailActivity
import com.quavidex.aegis.ui.customblock.BlockFromActivity.BlockSource
import com.quavidex.aegis.util.PhoneNumbers
import com.quavidex.aegis.util.UiUtils
import com.quavidex.aegis.util.createViewModel
import com.quavidex.aegis.util.showDialogFragment
import io.reactivex.rxjava3.disposables.CompositeDisposable
import javax.inject.Inject

class CustomBlockListActivity : BaseActivity(), CustomBlockListView, ManualBlockDialogFragment.BlockDialogListener {

    @Inject lateinit var blockListPresenter: CustomBlockListPresenter
    @Inject lateinit var customBlockListAdapter: BlockedItemsAdapter
    @Inject lateinit var uiHelper: ComponentFactory
    @Inject lateinit var userAccountManager: AegisPreferences
    @Inject lateinit var viewModelProviderFactory: ViewModelProvider.Factory

    private lateinit var mainFabButton: FloatingActionButton
    private lateinit var accessibilityHack: TextView
    private lateinit var fabDialog: Dialog
    private lateinit var component: CustomBlockListComponent
    private lateinit var appRatingViewModel: RatingViewModel

    private val disposables = CompositeDisposable()
    /**
     * Set on every toggle of the main menu and cleared by resetFabMenu, so the main button's
     * description is announced once, on resume or when the manual dialog closes.
     */
    private var fabResetPending = false

    public override fun getComponent(): CustomBlockListComponent = component

    override fun onCreate(savedInstanceState: Bundle?) {
        // The component and injection come before super.onCreate, so getComponent and the
        // injected fields are ready for anything that runs during it.
        component = ComponentAccessor.getCustomBlockListComponent()
        component.injectCustomBlockListActivity(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_custom_block_list)

        blockListPresenter.attachView(this)
        handleOemBlockRequest()

        val fabMenu = findViewById<FloatingActionMenu>(ViewIds.fabMenu)
        // Opening the main menu shows the overlay dialog in its place; closing only marks a reset
        // as pending.
        fabMenu.setOnMenuToggleListener { open ->
            if (open) {
                showFabDialog()
            }
            fabResetPending = true
        }
        // If no button is found, findMenuButton returns a detached button, so this label then
        // reaches nothing on screen.
        mainFabButton = findMenuButton(findViewById(ViewIds.fabMenu))
        mainFabButton.setContentDescription(getString(R.string.cd_fab_add))

        // A detail screen opened here reports back under REQUEST_CODE_DETAIL_CONTACT, and that
        // result triggers a reload.
        customBlockListAdapter.itemClickListener = { blockedItem ->
            val builder = ContactDetailActivity.Builder()
            builder.setBlockedContact(blockedItem)
            startActivityForResult(builder.build(this), REQUEST_CODE_DETAIL_CONTACT)
        }

        appRatingViewModel = createViewModel(this, viewModelProviderFactory, RatingViewModel::class.java)
        // Only a true rating state starts the review request; false is ignored.
        appRatingViewModel.getRatingState().observe(this) {
            if (it) {
                appRatingViewModel.requestReview(this, this)
            }
        }

        findViewById<Toolbar>(ViewIds.toolbar).apply {
            setTitle(R.string.custom_block_list_title)
            setNavigationOnClickListener { onBackPressed() }
        }

        showProgress()
        // The progress shown here stays until onBlockedContactsLoaded calls hideLoadingDialog.
        blockListPresenter.blockNumberWithFlag(userAccountManager.getCarrier(), true)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Swaps in an empty view, so presenter callbacks that arrive after destruction no longer
        // reach this activity.
        blockListPresenter.replaceView(CustomBlockListView.createEmpty())
    }

    override fun onPause() {
        super.onPause()
        disposables.clear()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only result code 9001 counts; any other code, including a cancelled picker, leads to no
        // action.
        val ok = resultCode == 9001
        if (ok && requestCode == REQUEST_CODE_DETAIL_CONTACT) {
            blockListPresenter.blockNumber(userAccountManager.getCarrier())
        } else if (ok && requestCode == REQUEST_CODE_BLOCK_FROM) {
            // If the extra is missing the list is null, and blockSelectedPhones returns without
            // doing anything.
            blockSelectedPhones(data?.getStringArrayListExtra("block_from_activity_phones"))
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        blockListPresenter.onPermissionResult(requestCode, grantResults)
    }

    override fun onResume() {
        super.onResume()
        resetFabMenu()
    }

    override fun onStart() {
        super.onStart()
        blockListPresenter.onBlockListCleared()
    }

    override fun setLoading(show: Boolean) {}

    override fun onBlockedContactsLoaded(blockedContacts: Multimap<String, SearchResult>) {
        hideLoadingDialog()
        customBlockListAdapter.setBlockedItems(blockedContacts)
        // The adapter is set again on every load, so the list rebinds to the latest items.
        findViewById<RecyclerView>(ViewIds.recyclerView).adapter = customBlockListAdapter
        if (customBlockListAdapter.itemCount == 0) {
            findViewById<RelativeLayout>(ViewIds.emptyContainer).setVisibility(View.VISIBLE)
        } else {
            findViewById<RelativeLayout>(ViewIds.emptyContainer).setVisibility(View.GONE)
        }

        // The delegate reads the item count when node info is built, not when the list loads. With
        // an empty list the screen reader reaches the main button after the empty text, otherwise
        // after the list.
        ViewCompat.setAccessibilityDelegate(mainFabButton, object : androidx.core.view.AccessibilityDelegateCompat() {
            override fun onInitializeAccessibilityNodeInfo(v: View, info: androidx.core.view.accessibility.AccessibilityNodeInfoCompat) {
                super.onInitializeAccessibilityNodeInfo(v, info)
                if (customBlockListAdapter.getItemCount() == 0) {
                    info.setTraversalAfter(findViewById<TextView>(ViewIds.emptyText))
                } else {
                    info.setTraversalAfter(findViewById<RecyclerView>(ViewIds.recyclerView))
                }
            }
        })
    }

    override fun hideLoadingDialog() {
        super.hideLoadingDialog()
    }

    override fun onPermissionGranted() {
        // fabDialog is lateinit. After the activity is recreated during the prompt the dialog may
        // not exist, so the contacts picker is then started directly.
        if (::fabDialog.isInitialized) {
            blockFromContacts(fabDialog)
        } else {
            startBlockFromActivity(BlockSource.CONTACTS)
        }
    }

    override fun onBlockRequested(phoneNumber: String?, displayName: String?) {
        // The snackbar shows the trimmed display name when there is one, else the raw number; a
        // display name of "  Work  " shows as "Work".
        var text = phoneNumber
        if (!displayName.isNullOrEmpty()) {
            text = displayName.trim()
        }
        appRatingViewModel.checkRatingThreshold()
        // The number is converted to E.164 with US as the default region, while displayName goes
        // to the presenter untrimmed.
        blockListPresenter.blockByRange(userAccountManager.getCarrier(), PhoneNumbers.toE164(phoneNumber, "US"), displayName)
        Snackbar.make(findViewById<LinearLayout>(ViewIds.snackbarContainer), getString(R.string.manual_block_confirmation, text), Snackbar.LENGTH_LONG).show()

        // The progress dialog is shown after the snackbar and is hidden again when the presenter
        // delivers the reloaded list.
        showProgress()
    }

    private fun setupFabDialog(fabDialog: Dialog) {
        val fabNumber = fabDialog.findViewById<FloatingActionButton>(R.id.fab_number)
        val fabCallLog = fabDialog.findViewById<FloatingActionButton>(R.id.fab_calllog)
        val fabContact = fabDialog.findViewById<FloatingActionButton>(R.id.fab_contact)
        val fabMenu = fabDialog.findViewById<FloatingActionMenu>(R.id.opened_block_menu)
        // The accessibility view is hidden while the dialog is showing and made visible again when
        // the dialog is dismissed or a button is used.
        accessibilityHack = fabDialog.findViewById(R.id.fake_accessibility)

        fabDialog.setOnShowListener {
            accessibilityHack.setVisibility(View.GONE)
            UiUtils.announceContentDescription(findMenuButton(fabMenu))
        }
        // Dismissing closes both menus, so the main menu is not left open behind the list.
        fabDialog.setOnDismissListener { _ ->
            findViewById<FloatingActionMenu>(ViewIds.fabMenu).close(true)
            fabMenu.close(false)
            accessibilityHack.setVisibility(View.VISIBLE)
            UiUtils.announceContentDescription(findMenuButton(findViewById(ViewIds.fabMenu)))
        }
        fabMenu.toggle(true)
        // Closing the dialog's own menu dismisses the whole dialog; opening it announces its
        // button.
        fabMenu.setOnMenuToggleListener { open ->
            if (!open) {
                dismissFabDialog(fabDialog)
            } else {
                UiUtils.announceContentDescription(findMenuButton(fabMenu))
            }
        }
        fabNumber.setOnClickListener { v ->
            blockListPresenter.onPermissionDenied()
            showDialogFragment(ManualBlockDialogFragment.newInstance().also {
                // When the manual block dialog closes, resetFabMenu runs and announces the main
                // button if a reset is pending.
                it.setDismissListener { resetFabMenu() }
            }, MANUAL_DIALOG_TAG)
            accessibilityHack.setVisibility(View.VISIBLE)
            dismissFabDialog(fabDialog)
        }

        fabCallLog.setOnClickListener { v ->
            blockListPresenter.showDenyListPage()

            // The picker reports back under REQUEST_CODE_BLOCK_FROM.
            startBlockFromActivity(BlockSource.CALLLOG)
            accessibilityHack.setVisibility(View.VISIBLE)
            dismissFabDialog(fabDialog)

        }

        // Contacts are not opened here; the presenter handles the permission and, when it is
        // granted, calls onPermissionGranted.
        fabContact.setOnClickListener { v -> blockListPresenter.onPermissionRationale(this@CustomBlockListActivity) }
        // While the dialog is open, its menu button is labeled as the close action.
        setFabDescription(fabMenu, getString(R.string.cd_fab_close))
    }

    private fun setFabDescription(menu: FloatingActionMenu?, description: String?) {
        val fabMenuButton = findMenuButton(menu)
        fabMenuButton.setContentDescription(description)
    }

    private fun blockFromContacts(fabDialog: Dialog) {
        startBlockFromActivity(BlockSource.CONTACTS)
        accessibilityHack.setVisibility(View.VISIBLE)
        dismissFabDialog(fabDialog)
    }

    private fun startBlockFromActivity(blockSource: BlockSource) {
        startActivityForResult(BlockFromActivity.createIntent(this, blockSource), REQUEST_CODE_BLOCK_FROM)
    }

    private fun blockSelectedPhones(selectedPhones: List<String>?) {
        // A null or empty selection does nothing, and no progress dialog is shown.
        if (selectedPhones == null || selectedPhones.isEmpty()) return
        // The set drops duplicates. If three numbers are picked, two of them the same valid number
        // and one invalid, a single number is sent.
        val selectedSet = HashSet<String>()
        for (phone in selectedPhones) {
            if (PhoneNumbers.isValidPhoneNumber(phone)) {
                selectedSet.add(phone)
            }
        }
        if (selectedSet.isEmpty()) {
            // If every number is invalid, the user sees the invalid-number dialog and nothing is
            // sent.
            UiUtils.showInvalidNumberDialog(this)
        } else {
            showProgress()
            blockListPresenter.blockContactsNumber(userAccountManager.getCarrier(), selectedSet)
        }
    }

    private fun showFabDialog() {
        createFabDialog().show()
        // createFabDialog has just reassigned fabDialog, so this opens the menu of the dialog that
        // is now showing.
        fabDialog.findViewById<FloatingActionMenu>(R.id.opened_block_menu).open(true)
    }

    private fun createFabDialog(): Dialog {
        blockListPresenter.trackBlockListEvent()
        // Every opening builds a new dialog and replaces the field; the listeners of an earlier
        // dialog still hold their own instance.
        fabDialog = Dialog(this, android.R.style.Theme_Translucent_NoTitleBar)
        fabDialog.setContentView(R.layout.block_menu)
        setupFabDialog(fabDialog)
        return fabDialog
    }

    private fun resetFabMenu() {
        if (fabResetPending) {
            fabResetPending = false
            UiUtils.announceContentDescription(mainFabButton)
        }
    }

    private fun dismissFabDialog(fabDialog: Dialog) {
        fabDialog.dismiss()
        findViewById<FloatingActionMenu>(ViewIds.fabMenu).close(true)
    }

    private fun findMenuButton(menu: FloatingActionMenu?): FloatingActionButton {
        if (menu != null && menu.childCount > 0) {
            // Searches the children from last to first and returns the first FloatingActionButton
            // it meets.
            var i = menu.childCount - 1
            while (i >= 0) {
                val view = menu.getChildAt(i)
                if (view is FloatingActionButton) {
                    return view
                }
                i--
            }
        }
        // A null menu or one with no button gets a new button that is not attached to any layout.
        return FloatingActionButton(this)
    }

    private fun handleOemBlockRequest() {
        if (intent.hasExtra(OEM_BLOCK_REQUEST)) {
            val number = intent.getStringExtra(OEM_BLOCK_REQUEST)
            // Blocks the number from the intent with an empty display name and the flag set, then
            // removes the extra from this intent.
            blockListPresenter.blockByRangeWithFlag(userAccountManager.getCarrier(), number, "", true)
            intent.removeExtra(OEM_BLOCK_REQUEST)
            showProgress()
        }
    }

    fun showProgress() {
        showLoadingDialog(getString(R.string.progress_dialog_text))
    }

    companion object {
        /**
         * These two codes let onActivityResult tell a detail-screen result from a picker result.
         */
        private const val REQUEST_CODE_DETAIL_CONTACT = 8001
        private const val REQUEST_CODE_BLOCK_FROM = 8003
        private const val OEM_BLOCK_REQUEST = "oem_block_request"
        private const val MANUAL_DIALOG_TAG = "manual_block_dialog_tag"
    }
}
