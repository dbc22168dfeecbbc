/*
 * Decides where an app launch goes, using the launch Intent's extras and any pending event-bus
 * subjects, then starts that screen or a back stack built with TaskStackBuilder. route must run
 * first, because it stores the activity and intent in lateinit fields that every helper reads. The
 * checks run in a fixed priority: OEM report action, pending OEM block request, pending number
 * event, notification contact detail, private caller, and otherwise the main screen. The two bus
 * cases subscribe instead of navigating and act only when a value arrives. dispose clears those
 * subscriptions.
 */
package com.quavidex.aegis.provisioning

import android.content.Context
import android.content.Intent
import androidx.core.app.TaskStackBuilder
import com.quavidex.aegis.model.CallNotification
import com.quavidex.aegis.ui.MainScreenActivity
import com.quavidex.aegis.ui.common.BaseActivity
import com.quavidex.aegis.ui.contactdetails.ContactDetailActivity
import com.quavidex.aegis.ui.customblock.CustomBlockListActivity
import com.quavidex.aegis.ui.submitreport.ReportActivity
import com.quavidex.aegis.util.EventBus
import com.quavidex.aegis.util.PendingFlags
import com.quavidex.aegis.util.events.FirstStringHolder
import com.quavidex.aegis.util.events.SecondStringHolder
import com.quavidex.aegis.util.PhoneNumbers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import timber.log.Timber

/**
 * Routes launch Intents to the appropriate destination, based upon the Intent properties.
 */
class LaunchIntentRouter(
    private val rxEventBus: EventBus,
    private val applicationContext: Context
) {

    /**
     * Set only by route; a helper that runs before route throws
     * UninitializedPropertyAccessException. Bus callbacks read these fields when they fire, so a
     * later route call changes what they see.
     */
    private lateinit var activity: BaseActivity
    private lateinit var launchIntent: Intent
    private val disposables = CompositeDisposable()

    private fun subscribeToNumberEvents() {
        disposables.add(
                rxEventBus.observe(SecondStringHolder::class.java)
                        .subscribe(this::onNumberEvent, this::logNumberSubscriptionError)
        )
    }

    /**
     * Unregisters the SecondStringHolder type from the bus before opening the contact card for the
     * delivered number.
     */
    private fun onNumberEvent(value: SecondStringHolder) {
        rxEventBus.unregister(SecondStringHolder::class.java)
        openContactDetail(value.value)
    }

    private fun logNumberSubscriptionError(throwable: Throwable) {
        Timber.w(throwable, "Error subscribing to rxEventBus")
    }

    private fun openContactDetail(ctn: String) {
        val contactCardIntent = ContactDetailActivity.Builder()
                .setNotificationCtn(ctn)
                .build(applicationContext)

        startContactDetail(contactCardIntent)
    }

    private fun subscribeToOemBlockRequests() {
        disposables.add(
                rxEventBus.observe(FirstStringHolder::class.java)
                        .subscribe(this::onOemBlockRequest, this::logOemSubscriptionError)
        )
    }

    private fun onOemBlockRequest(value: FirstStringHolder) {
        // Writes the value into the stored launch intent, which mutates the caller's Intent, so
        // that openHomeAndBlockList copies it onto both intents it builds.
        launchIntent.putExtra("oem_block_request", value.value)
        openHomeAndBlockList()
    }

    private fun logOemSubscriptionError(throwable: Throwable) {
        Timber.w(throwable, "Error subscribing to rxEventBus")
    }

    /**
     * Builds a two-entry stack: MainScreenActivity at the bottom, carrying the filter and OEM
     * block extras, and CustomBlockListActivity on top, carrying only the block request. Back from
     * the block list therefore lands on the home screen.
     */
    private fun openHomeAndBlockList() {
        val homeIntent = Intent(applicationContext, MainScreenActivity::class.java)
        if (launchIntent.hasExtra("default_home_screen_filter")) {
            homeIntent.putExtra(
                    "default_home_screen_filter",
                    launchIntent.getSerializableExtra("default_home_screen_filter")
            )
        }
        homeIntent.copyExtra(launchIntent, "oem_block_request")
        homeIntent.copyExtra(launchIntent, "oem_block_success")

        val launchBlockListIntent = Intent(applicationContext, CustomBlockListActivity::class.java)
        launchBlockListIntent.copyExtra(launchIntent, "oem_block_request")

        val stackBuilder = TaskStackBuilder.create(activity)
        stackBuilder.addNextIntent(homeIntent)
        stackBuilder.addNextIntent(launchBlockListIntent)
        stackBuilder.startActivities()
    }

    /**
     * Copies the extra only when the source has that key, and reads it with getStringExtra, so a
     * non-String value under the key arrives as null.
     */
    private fun Intent.copyExtra(source: Intent, extraName: String) {
        if (source.hasExtra(extraName)) {
            putExtra(extraName, source.getStringExtra(extraName))
        }
    }

    private fun launchMainScreen(isNewUser: Boolean) {
        val destinationIntent = Intent(activity, MainScreenActivity::class.java)
        destinationIntent.putExtra("is_new_user", isNewUser)
        if (launchIntent.hasExtra("default_home_screen_filter")) {
            destinationIntent.putExtra(
                    "default_home_screen_filter",
                    launchIntent.getSerializableExtra("default_home_screen_filter")
            )
        }

        if (launchIntent.hasExtra("navigate_to_block_tab_request")) {
            destinationIntent.putExtra(
                    "navigate_to_block_tab_request",
                    launchIntent.getStringExtra("navigate_to_block_tab_request")
            )
        }

        // setFlags replaces any flags already on the intent instead of adding to them.
        destinationIntent.setFlags(PendingFlags.defaultFlags())
        activity.startActivity(destinationIntent)
    }

    private fun openContactDetailFromPrivateCaller() {
        // Both the call type and the hash extras are required: a missing call type fails the
        // non-null cast, and a missing hash fails the !! operator.
        val notificationCallType = launchIntent.getSerializableExtra("notification_call_type")
                as CallNotification.CallType
        val privateHash = launchIntent.getStringExtra("PRIVATE_CALLER_HASH_KEY")!!
        val destinationIntent = ContactDetailActivity.Builder()
                .setPrivateCallerHash(privateHash)
                .setCallType(notificationCallType)
                .build(applicationContext)
        startContactDetail(destinationIntent)
    }

    private fun openContactDetailFromNotification() {
        val notificationCallType = launchIntent.getSerializableExtra("notification_call_type")
                as CallNotification.CallType
        val ctn = launchIntent.getStringExtra("contact_detail_from_notification")!!
        val destinationIntent = ContactDetailActivity.Builder()
                .setNotificationCtn(ctn)
                .setCallType(notificationCallType)
                .build(applicationContext)
        startContactDetail(destinationIntent)
    }

    private fun openReportActivity(phone: String, needSubFlowCode: Boolean) {
        val stackBuilder = TaskStackBuilder.create(activity)
        // The stack is ContactDetailActivity's declared parents, then the contact card for the
        // number, then the report screen, so back from the report returns to that card.
        stackBuilder.addParentStack(ContactDetailActivity::class.java)
        val intentToPush = ContactDetailActivity.Builder()
                .setNotificationCtn(phone)
                .build(applicationContext)
        stackBuilder.addNextIntent(intentToPush)
        stackBuilder.addNextIntent(
                ReportActivity.createIntentWithSubFlow(
                        applicationContext, phone, needSubFlowCode
                )
        )
        stackBuilder.startActivities()
    }

    private fun isNumberEventPending(): Boolean {
        return rxEventBus.hasSubject(SecondStringHolder::class.java)
    }

    private fun hasContactDetailFromNotification(): Boolean {
        // Both this check and isPrivateCallerNotification need contact_detail_from_notification
        // and split on PRIVATE_CALLER_HASH_KEY, so at most one of them is true.
        return launchIntent.hasExtra("contact_detail_from_notification") &&
                !launchIntent.hasExtra("PRIVATE_CALLER_HASH_KEY")
    }

    private fun isOemBlockRequestPending(): Boolean {
        return rxEventBus.hasSubject(FirstStringHolder::class.java)
    }

    private fun isPrivateCallerNotification(): Boolean {
        return launchIntent.hasExtra("contact_detail_from_notification") &&
                launchIntent.hasExtra("PRIVATE_CALLER_HASH_KEY")
    }

    /**
     * True only for the exact value report_activity_from_oem. Any other value is logged as an
     * error and routing falls through to the next checks.
     */
    private fun isOemReportAction(): Boolean {
        if (launchIntent.hasExtra("oem_request_action")) {
            val action = launchIntent.getStringExtra("oem_request_action")
            if ("report_activity_from_oem" == action) {
                return true
            } else {
                Timber.e(IllegalStateException(), "Unknown action: $action")
            }
        }
        return false
    }

    fun dispose() {
        disposables.clear()
    }

    /**
     * Each call replaces the stored activity and intent. The when takes the first true branch, so
     * an OEM report action beats pending bus events, and those beat notification extras.
     */
    fun route(activity: BaseActivity, launchIntent: Intent, isNewUser: Boolean) {
        this.activity = activity
        this.launchIntent = launchIntent

        when {
            isOemReportAction() -> {
                // Both the raw number and its formatted result must be non-null. needSubFlowCode
                // is true only for existing users.
                val phoneNumber = launchIntent.getStringExtra("oem_request_phone_number")!!
                openReportActivity(
                        phone = PhoneNumbers.formatNumber(phoneNumber)!!,
                        needSubFlowCode = !isNewUser
                )
                return
            }
            // In this branch and the next, navigation waits for the bus to emit a value rather
            // than happening now.
            isOemBlockRequestPending() -> subscribeToOemBlockRequests()
            isNumberEventPending() -> subscribeToNumberEvents()
            hasContactDetailFromNotification() -> openContactDetailFromNotification()
            isPrivateCallerNotification() -> openContactDetailFromPrivateCaller()
            else -> launchMainScreen(isNewUser)
        }
    }

    /**
     * Adds ContactDetailActivity's declared parent stack under the card, so pressing back goes to
     * the parent screen instead of leaving the app.
     */
    private fun startContactDetail(nextIntent: Intent) {
        val stackBuilder = TaskStackBuilder.create(activity)
        stackBuilder.addParentStack(ContactDetailActivity::class.java)
        stackBuilder.addNextIntent(nextIntent)
        stackBuilder.startActivities()
    }
}
