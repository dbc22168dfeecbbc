/*
 * Hosts the trial upsell fragment and drives itself from PlusTrialViewModel. onCreate injects the
 * component, adds the fragment on a fresh start, then observes three LiveData values:
 * loading-dialog visibility, completion, which finishes the activity, and trial acceptance, which
 * sends two alarm broadcasts. Notification extras, if present, go to setOfferInfo. Tier choices
 * made in the fragment come back through onTierSelected and are forwarded to the view model.
 */
package com.quavidex.aegis.ui.plusTrial

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import com.att.callprotect.R
import com.quavidex.aegis.di3.ComponentAccessor
import com.quavidex.aegis.di.app.screen.activity.PlusTrialComponent
import com.quavidex.aegis.model.TrialNotification
import com.quavidex.aegis.receiver.AlarmNotifications
import com.quavidex.aegis.ui.common.BaseActivity
import com.quavidex.api.aegis.data.dto.ServiceTierInfoDTO
import io.reactivex.rxjava3.disposables.CompositeDisposable
import java.util.Date
import javax.inject.Inject

class PlusTrialUpsellActivity:
    BaseActivity(),
    PlusTrialUpsellFragment.OnFragmentInteractionListener {

    /**
     * Set in onCreate before super.onCreate, so getComponent() already works during the base
     * class's onCreate.
     */
    private lateinit var component: PlusTrialComponent
    override fun getComponent() = component

    companion object {
        @JvmStatic
        fun newIntent(context: Context) = Intent(context, PlusTrialUpsellActivity::class.java)

        fun newIntentForNotification(context: Context, notification: TrialNotification): Intent {
            return newIntent(context).apply {
                // These keys must match the ones read in onCreate; there, createdAt is read back
                // with getSerializable and cast to Date.
                putExtra("TRIAL_NOTIFICATION_CAMPAIGN_ID_EXTRA", notification.campaignId)
                putExtra("TRIAL_NOTIFICATION_CREATED_AT_EXTRA", notification.createdAt)
            }
        }

        /**
         * The handlers take the activity as an argument; each acts only on true, except progress,
         * which hides the dialog on false.
         */
        private fun handleProgress(activity: PlusTrialUpsellActivity, visible: Boolean) {
            if (visible) {
                activity.showLoadingDialog(activity.getString(R.string.progress_dialog_text))
            } else {
                activity.hideLoadingDialog()
            }
        }

        private fun handleFinish(activity: PlusTrialUpsellActivity, finished: Boolean) {
            if (finished) {
                activity.finish()
            }
        }

        private fun handleTrialEnded(activity: PlusTrialUpsellActivity, ended: Boolean) {
            if (ended) {
                activity.sendBroadcasts()
            }
        }
    }

    @Inject
    lateinit var viewModelProviderFactory: ViewModelProvider.Factory
    /**
     * The factory lambda is read only on first access to viewModel, which comes after injection in
     * onCreate; an earlier access would hit an uninitialized lateinit.
     */
    private val viewModel: PlusTrialViewModel by ViewModelLazy(
        PlusTrialViewModel::class,
        { viewModelStore },
        { viewModelProviderFactory }
    )

    private val disposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        component = ComponentAccessor.getPlusTrialComponent().apply {
            injectPlusTrialUpsellActivity(this@PlusTrialUpsellActivity)
        }
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_plus_trial_upsell)

        // On a restore the fragment manager brings back the fragment itself, so a new one is added
        // only on a fresh start.
        if (savedInstanceState == null) {
            val currentFragment = supportFragmentManager.findFragmentById(R.id.fragment_container)

            // The type check stops a second fragment from replacing one that is already in the
            // container.
            if (currentFragment !is PlusTrialUpsellFragment) {
                with(supportFragmentManager.beginTransaction()) {
                    replace(
                        R.id.fragment_container,
                        PlusTrialUpsellFragment.newInstance()
                    )
                    commit()
                }
            }
        }

        // Observers are tied to this activity's lifecycle, so they stop when it is destroyed.
        viewModel.showDefaultLoading.observe(this) {
            handleProgress(this, it)
        }
        viewModel.isDone.observe(this) {
            handleFinish(this, it)
        }
        viewModel.trialAccepted.observe(this) {
            handleTrialEnded(this, it)
        }

        // Without extras setOfferInfo is never called; if extras exist but a key is missing, or
        // createdAt is not a Date, that argument is null.
        intent?.extras?.let {

            val campaignId = it.getString("TRIAL_NOTIFICATION_CAMPAIGN_ID_EXTRA")
            val date = it.getSerializable("TRIAL_NOTIFICATION_CREATED_AT_EXTRA") as? Date

            viewModel.setOfferInfo(campaignId, date)
        }

    }

    override fun onDestroy() {
        disposables.clear()
        super.onDestroy()
    }

    private fun sendBroadcasts() {
        // Both broadcasts go through the application context, so they do not depend on this
        // activity staying alive.
        applicationContext.apply {
            sendBroadcast(AlarmNotifications.createAlarmIntent(this, 5))
            sendBroadcast(AlarmNotifications.createAlarmIntent(this, 6))
        }
    }


    override fun onTierSelected(serviceTier: ServiceTierInfoDTO.ServiceTier) {
        viewModel.onTierSelected(serviceTier)
    }
}
