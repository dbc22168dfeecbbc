/*
 * Shows a promotion with two buttons, each closing the screen after calling the view model: the
 * open button calls `onEnableClick`, the other calls `onPromoShown`. Each resume calls
 * `onDismiss`, which records a viewed event and stores the promo-shown flag, so the flag is set as
 * soon as the screen is visible, before any button is tapped. Injection runs before
 * `super.onCreate`.
 */
package com.quavidex.aegis.ui.mspromo

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.att.callprotect.R
import com.quavidex.aegis.di3.ComponentAccessor
import com.quavidex.aegis.di.app.screen.activity.MobileSecurityPromoComponent
import com.quavidex.aegis.ui.common.BaseActivity
import androidx.activity.viewModels
import javax.inject.Inject
import android.widget.Button

class MobileSecurityPromoActivity : BaseActivity() {

    private lateinit var component: MobileSecurityPromoComponent

    private val viewModel: MobileSecurityPromoViewModel by viewModels { viewModelProviderFactory }

    /**
     * Returns the narrower component type rather than the base injector type.
     */
    override fun getComponent(): MobileSecurityPromoComponent = component

    override fun onCreate(savedInstanceState: Bundle?) {
        component = ComponentAccessor.getMobileSecurityPromoComponent()
        component.injectMobileSecurityPromoActivity(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_mobile_security_promo)

        findViewById<Button>(R.id.open_button).setOnClickListener {
            viewModel.onEnableClick(this)
            finish()
        }

        findViewById<Button>(R.id.not_now_button).setOnClickListener {
            viewModel.onPromoShown(this)
            finish()
        }

    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the viewed event is tracked again and the flag rewritten after,
        // for example, returning from another app.
        viewModel.onDismiss()
    }

    companion object {

        @JvmStatic
        fun createIntent(context: Context): Intent = Intent(context, MobileSecurityPromoActivity::class.java)
    }

    @Inject
    lateinit var viewModelProviderFactory: ViewModelProvider.Factory

}
