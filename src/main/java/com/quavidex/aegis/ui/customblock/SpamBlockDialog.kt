/*
 * Builds and shows a dialog that can't be cancelled, asking whether suspected spam should be
 * blocked or sent to voicemail. Callers register block and voicemail listeners, then call show
 * with a SpamBlockingConfigItem. Each button logs its own analytics event. The block and voicemail
 * buttons also pass the matching listener a SpamBlockingCategory that combines the suspected-spam
 * category with the chosen decision.
 */
package com.quavidex.aegis.ui.customblock

import android.content.Context
import android.graphics.Typeface
import androidx.appcompat.app.AlertDialog
import com.att.callprotect.R
import com.quavidex.aegis.analytics.EventCallbacks
import com.quavidex.aegis.model.SpamBlockingCategory
import com.quavidex.aegis.model.SpamBlockingConfigItem
import com.quavidex.api.aegis.data.dto.SpamCategoryDTO

class SpamBlockDialog
(
    private val adobeAnalyticsManager: EventCallbacks
) {

    private var blockCallback: ((SpamBlockingCategory) -> Unit)? = null
    private var voicemailCallback: ((SpamBlockingCategory) -> Unit)? = null
    private var dismissCallback: (() -> Unit)? = null

    private var dialog: AlertDialog? = null

    // Uses the custom categories when the item is custom and the defaults otherwise. It finds the
    // entry whose id matches SUSPECTED_SPAM, ignoring case, and copies that entry's id, display
    // name and description next to the decision. If the list is null or has no match, the result
    // still carries the decision, but its id, name and description are null.
    private fun createDecisionItem(
        spamConfigItem: SpamBlockingConfigItem,
        decision: String
    ): SpamBlockingCategory {
        val spamBlockingCategories: List<SpamBlockingCategory>? =
            if (spamConfigItem.isCustom)
                spamConfigItem.spamBlockingCategories
            else
                spamConfigItem.defaultCategories

        val spamBlockingCategory =
            spamBlockingCategories?.find {
                it.id.equals(
                    SpamCategoryDTO.SpamCategory.SUSPECTED_SPAM.name, ignoreCase = true
                )
            }
        return SpamBlockingCategory(
            spamBlockingCategory?.id,
            spamBlockingCategory?.displayName,
            decision,
            spamBlockingCategory?.description
        )
    }

    // Callbacks are read only when a button is pressed, so a listener set or replaced after show
    // still takes effect. Passing null silences that button apart from its analytics event.
    fun setOnBlockListener(listener: ((SpamBlockingCategory) -> Unit)?) {
        blockCallback = listener
    }

    fun setOnVoicemailListener(listener: ((SpamBlockingCategory) -> Unit)?) {
        voicemailCallback = listener
    }

    fun show(
        context: Context,
        spamBlockingConfigItem: SpamBlockingConfigItem
    ) {
        dialog = AlertDialog.Builder(
            context
        ).apply {
            setTitle(R.string.spam_block_dialog_title)
            setMessage(R.string.spam_block_dialog_description)
            // Back and outside touches don't close the dialog, so it ends only through one of its
            // three buttons.
            setCancelable(false)
            setNegativeButton(
                R.string.dismiss
            ) { _, _ ->
                dismissCallback?.invoke()
                adobeAnalyticsManager.onSpamBlockDialogDismissed()
            }
            // The decision is passed as the enum constant's name, for example BLOCK, not as the
            // enum itself.
            setPositiveButton(
                R.string.block
            ) { _, _ ->
                blockCallback?.invoke(
                    createDecisionItem(
                        spamBlockingConfigItem,
                        SpamCategoryDTO.SpamDecision.BLOCK.name
                    )
                )
                adobeAnalyticsManager.onSpamBlockDialogBlockSelected()
            }
            setNeutralButton(
                R.string.send_to_voicemail
            ) { _, _ ->
                voicemailCallback?.invoke(
                    createDecisionItem(
                        spamBlockingConfigItem,
                        SpamCategoryDTO.SpamDecision.VOICEMAIL.name
                    )
                )
                adobeAnalyticsManager.onSpamBlockDialogVoicemailSelected()
            }
        }.create()

        // Shows the neutral button in bold once the dialog is displayed
        dialog?.setOnShowListener {
            val neutralButton = (it as AlertDialog).getButton(AlertDialog.BUTTON_NEUTRAL)
            neutralButton.setTypeface(Typeface.DEFAULT, Typeface.BOLD)
        }
        // The shown event is logged just before the dialog appears, once for each call to show.
        adobeAnalyticsManager.onSpamBlockDialogShown()
        dialog?.show()
    }
}
