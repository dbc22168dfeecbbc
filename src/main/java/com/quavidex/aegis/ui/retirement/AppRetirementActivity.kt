/*
 * Builds the retirement screen from remote config: the title and five paragraphs are HTML whose
 * links are swapped for spans that log each tap through the view model before opening the URL.
 * Injection runs first in onCreate because the view model is made lazily from the injected
 * factory. The launching intent's action then decides whether a RetirementActionUnavailableDialog
 * appears, and createIntent starts the screen in a cleared task.
 */
package com.quavidex.aegis.ui.retirement

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.activity.viewModels
import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import com.att.callprotect.R
import com.quavidex.aegis.di3.ComponentAccessor
import com.quavidex.aegis.di.app.screen.activity.AppRetirementInjector
import com.quavidex.aegis.di.app.screen.activity.BaseInjector
import com.quavidex.aegis.manager.RemoteConfigManager
import com.quavidex.aegis.ui.common.BaseActivity
import com.quavidex.aegis.util.UiUtils
import javax.inject.Inject

class AppRetirementActivity : BaseActivity() {
    @Inject
    lateinit var viewModelProviderFactory: ViewModelProvider.Factory

    @Inject
    lateinit var remoteConfigManager: RemoteConfigManager

    private lateinit var appRetirementComponent: AppRetirementInjector

    override fun getComponent(): BaseInjector =
        appRetirementComponent

    /**
     * Made on first access and kept across configuration changes.
     */
    private val viewModel: AppRetirementViewModel by viewModels { viewModelProviderFactory }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The component is assigned and fields injected before super.onCreate: getComponent reads
        // this lateinit field and would throw UninitializedPropertyAccessException if called
        // earlier, and the rest of onCreate needs remoteConfigManager and the factory.
        appRetirementComponent = ComponentAccessor.getAppRetirementInjector()
        appRetirementComponent.inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_app_retirement)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)

        val titleText = remoteConfigManager.getString("app_retirement_title")
        // An empty remote value leaves the text the layout already holds; the same check guards
        // each of the paragraphs below.
        if (titleText.isNotEmpty()) {
            bindLinkedText(findViewById(R.id.app_retiring_title), titleText)
        }

        val messageP1Text = remoteConfigManager.getString("app_retirement_message_p1")
        if (messageP1Text.isNotEmpty()) {
            bindLinkedText(findViewById(R.id.app_retiring_message_p1), messageP1Text)
        }

        val messageP2Text = remoteConfigManager.getString("app_retirement_message_p2")
        if (messageP2Text.isNotEmpty()) {
            bindLinkedText(findViewById(R.id.app_retiring_message_p2), messageP2Text)
        }

        val detailsP1Text = remoteConfigManager.getString("app_retirement_details_p1")
        if (detailsP1Text.isNotEmpty()) {
            bindLinkedText(findViewById(R.id.app_retiring_details_p1), detailsP1Text)
        }

        val detailsP2Text = remoteConfigManager.getString("app_retirement_details_p2")
        if (detailsP2Text.isNotEmpty()) {
            bindLinkedText(findViewById(R.id.app_retiring_details_p2), detailsP2Text)
        }

        val detailsP3Text = remoteConfigManager.getString("app_retirement_details_p3")
        if (detailsP3Text.isNotEmpty()) {
            bindLinkedText(findViewById(R.id.app_retiring_details_p3), detailsP3Text)
        }

        findViewById<Button>(R.id.open_activearmor).setOnClickListener { onActiveArmorClicked() }

        handleIntentAction()
    }

    private fun handleIntentAction() {
        // Only these two actions show a dialog; any other action, such as the null action of an
        // intent from createIntent, shows none. A block intent without the extra counts as true
        // and gets the block message.
        when (intent.action) {
            "com.quavidex.report" -> showMessageDialog(R.string.retirement_report_message)
            "com.quavidex.block" ->
                if (intent.getBooleanExtra("HIYA_SHOULD_BLOCK_KEY", true)) {
                    showMessageDialog(R.string.retirement_block_message)
                } else {
                    showMessageDialog(R.string.retirement_unblock_message)
                }
        }
    }

    private fun bindLinkedText(
            targetView: TextView,
            messageText: String
    ) {
        val msg = UiUtils.fromHtml(messageText)
        // Copy the rendered HTML into a mutable Spannable so its link spans can be replaced
        val spannableString = SpannableStringBuilder(msg)
        // Replace every URL span found in the rendered HTML
        spannableString.getSpans(0, msg.length, URLSpan::class.java).forEach {
            makeLinksClickable(spannableString, it)
        }

        targetView.text = spannableString
        // LinkMovementMethod passes taps to the ClickableSpans; without it the links would render
        // but not respond.
        targetView.movementMethod = LinkMovementMethod.getInstance()
    }

    private fun makeLinksClickable(
        strBuilder: SpannableStringBuilder,
        span: URLSpan
    ) {
        // Range and flags are read while the URLSpan is still attached, since after removal
        // getSpanStart and getSpanEnd return -1. For "<a href='u'>Help</a>" at the start of the
        // text, start is 0 and end is 4, so linkedText holds the four chars of Help.
        val start = strBuilder.getSpanStart(span)
        val end = strBuilder.getSpanEnd(span)
        val flags = strBuilder.getSpanFlags(span)
        val linkedText = CharArray(end - start)
        strBuilder.getChars(start, end, linkedText, 0)

        val clickable = object : ClickableSpan() {
            override fun onClick(view: View) {
                viewModel.trackLinkClick(StringBuilder().append(linkedText).toString(), span.url)
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(span.url)))
            }
        }
        strBuilder.setSpan(clickable, start, end, flags)
        // The new span covers the same range with the same flags; dropping the URLSpan leaves a
        // single span to handle the tap.
        strBuilder.removeSpan(span)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning from another screen records another view.
        viewModel.trackScreenView()
    }

    override fun openAppRetirement() {}

    private fun onActiveArmorClicked() =
            viewModel.onLearnMoreClicked(this)

    private fun showMessageDialog(@StringRes messageRes: Int) {
        val action = RetirementActionUnavailableDialog(messageRes)
        action.show(supportFragmentManager, Companion.toString())
    }

    companion object {
        private fun Intent.setupIntent() {
            // CLEAR_TASK, which takes effect only together with NEW_TASK, removes the activities
            // already in the task before this one starts, so back cannot return to them.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        }

        @JvmStatic
        fun createIntent(context: Context): Intent {
            return Intent(context, AppRetirementActivity::class.java)
                    .apply { setupIntent() }
        }
    }
}
