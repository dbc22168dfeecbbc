/*
 * Settings screen where the user picks ALLOW or VOICEMAIL for unknown callers. The adapter draws
 * two rows from the config held in the injected store, and a tap on an unselected row is sent to
 * the presenter's `applyConfig`. The presenter answers through the `NonContactBlockingView`
 * methods here: a change or preview only redraws the list, while a save also returns the chosen
 * setting's name as the result and closes the screen. The presenter is attached in `onCreate` and
 * given an empty view in `onDestroy`, and the permission check is repeated on every resume.
 */
package com.quavidex.aegis.ui.ncb

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.att.callprotect.R
import com.quavidex.aegis.di3.ComponentAccessor
import com.quavidex.aegis.di.app.screen.activity.BaseInjector
import com.quavidex.aegis.di.app.screen.activity.UnknownCallersComponent
import com.quavidex.aegis.manager.ncb.UnknownCallersManager
import com.quavidex.aegis.manager.ncb.UnknownCallersStore
import com.quavidex.aegis.model.ncb.UnknownCallersConfig
import com.quavidex.aegis.model.ncb.UnknownCallersSetting
import com.quavidex.aegis.ui.common.BaseActivity
import com.quavidex.aegis.ui.common.DividerItemDecoration
import com.quavidex.aegis.ui.ncb.callbacks.NonContactBlockingView
import com.quavidex.aegis.ui.ncb.dialogs.UnknownCallersDialogs
import com.quavidex.aegis.ui.ncb.dialogs.UnknownCallersPermissionDialog
import com.quavidex.aegis.ui.ncb.presenters.NonContactBlockingPresenter
import javax.inject.Inject
/**
 * Each access runs `findViewById` again; nothing is cached.
 */
private val UnknownCallersActivity.toolbar: androidx.appcompat.widget.Toolbar get() = findViewById(R.id.toolbar)
private val UnknownCallersActivity.unknownCallers_recyclerview: androidx.recyclerview.widget.RecyclerView get() = findViewById(R.id.unknownCallers_recyclerview)

class UnknownCallersActivity : NonContactBlockingView, BaseActivity() {

    @Inject
    lateinit var unknownCallersUIStateManager: UnknownCallersStore
    @Inject
    lateinit var settingsManager: UnknownCallersManager
    @Inject
    lateinit var unknownCallersPresenter: NonContactBlockingPresenter
    @Inject
    lateinit var unknownCallersConfirmationDialog: UnknownCallersDialogs
    private lateinit var component: UnknownCallersComponent
    private lateinit var unknownCallersAdapter: UnknownCallersAdapter

    override fun getComponent(): BaseInjector = component

    override fun onStop() {
        // Closes open confirmation dialogs before the activity stops, so none is left showing
        // while it is not visible.
        unknownCallersConfirmationDialog.dismissAll()
        super.onStop()
    }

    // Injection runs before super.onCreate so getComponent() and the injected fields are set before
    // the base class's onCreate.
    override fun onCreate(savedInstanceState: Bundle?) {
        component = ComponentAccessor.getUnknownCallersComponent()
        component.injectUnknownCallersActivity(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_unknown_callers)
        setupToolbar()
        // Attached before the list is set up, so the presenter already has this view when
        // `subscribeToConfig` runs.
        unknownCallersPresenter.attachView(this)
        setupRecyclerView()
        unknownCallersPresenter.bindDialogCallbacks(this)
        analyticsTracker2.trackUnknownCallerSettingsPage()
    }

    override fun onDestroy() {
        // Swaps in an empty view so later presenter callbacks do not reach this destroyed
        // activity.
        unknownCallersPresenter.replaceView(NonContactBlockingView.empty())
        super.onDestroy()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Passes the request code and grant results to the presenter, which decides what to do
        // next.
        unknownCallersPresenter.onPermissionResult(this, requestCode, grantResults)
    }

    override fun onResume() {
        super.onResume()
        // The permission check runs again on each resume, and the rows are redrawn from the store,
        // which may have changed while the screen was away.
        unknownCallersPresenter.requestContactsPermission(this)
        unknownCallersAdapter.notifyDataSetChanged()
    }

    override fun refreshPermission() {
        unknownCallersPresenter.requestContactsPermission(this)
    }

    private fun setupRecyclerView() {
        unknownCallersAdapter = UnknownCallersAdapter(unknownCallersUIStateManager)

        unknownCallers_recyclerview.layoutManager =
                LinearLayoutManager(applicationContext)
        unknownCallers_recyclerview.adapter = unknownCallersAdapter
        unknownCallers_recyclerview
                .addItemDecoration(DividerItemDecoration(applicationContext, 1))

        // Runs after the adapter is assigned, since the view callbacks call
        // `unknownCallersAdapter.setConfig` and a config delivered right away would otherwise hit
        // an uninitialized lateinit.
        unknownCallersPresenter.subscribeToConfig()

        unknownCallersAdapter.apply {
            // The adapter calls these only when the tapped row is not already selected, so each
            // call asks the presenter for a real change.
            setOnAllowSelected {
                unknownCallersPresenter.applyConfig(
                        this@UnknownCallersActivity,
                        UnknownCallersConfig(UnknownCallersSetting.ALLOW)
                )
            }
            setOnVoicemailSelected {
                unknownCallersPresenter.applyConfig(
                        this@UnknownCallersActivity,
                        UnknownCallersConfig(UnknownCallersSetting.VOICEMAIL)
                )
            }
        }
    }

    override fun onSettingChanged(unknownCallersConfig: UnknownCallersConfig) {
        unknownCallersAdapter.setConfig(unknownCallersConfig)
    }

    // Unlike `onSettingChanged` and `onSettingPreviewed`, a save also sets the result, tracks the
    // choice and closes the screen.
    override fun onSettingSaved(unknownCallersConfig: UnknownCallersConfig) {
        unknownCallersAdapter.setConfig(unknownCallersConfig)
        setResultSelection(unknownCallersConfig)
        analyticsTracker2.trackUnknownCallersSetting(unknownCallersConfig)
        finish()
    }

    override fun onSettingPreviewed(unknownCallersConfig: UnknownCallersConfig) {
        unknownCallersAdapter.setConfig(unknownCallersConfig)
    }

    private fun setupToolbar() {
        toolbar.setTitle(R.string.non_contact_blocking_settings)
        toolbar.setNavigationContentDescription(R.string.toolbar_back_description)
        // The listener is set on the whole toolbar, so a tap anywhere on it acts as back.
        toolbar.setOnClickListener {
            onBackPressed()
        }
    }

    private fun setResultSelection(config: UnknownCallersConfig) {
        // The result carries the enum name as a string under "selection_result", for example
        // "VOICEMAIL".
        setResult(Activity.RESULT_OK, Intent().putExtra("selection_result", config.setting.name))
    }

    override fun showPrompt(onCancel: () -> Unit, onOpenSettingsListener: () -> Unit) {
        // Opens the permission prompt with the BEFORE_ENABLED type, tagged with this class's
        // simple name; the presenter supplies both button actions.
        UnknownCallersPermissionDialog
                .newInstance(onCancel, onOpenSettingsListener, UnknownCallersPermissionDialog.UnknownPermissionDialogType.BEFORE_ENABLED)
                .show(supportFragmentManager, UnknownCallersActivity::class.java.simpleName)
    }
}
