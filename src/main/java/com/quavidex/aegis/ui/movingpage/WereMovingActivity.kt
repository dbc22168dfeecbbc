/*
 * Shows a screen with two buttons, and closes after either is tapped: one opens an app or its
 * store page through the view model, the other records a cancel event. The injected factory must
 * be in place before the view model is first read, because the `viewModels` delegate creates the
 * view model lazily from it. `onResume` records a page view each time the screen returns to the
 * foreground.
 */
package com.quavidex.aegis.ui.movingpage

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import com.att.callprotect.R
import com.quavidex.aegis.di3.ComponentAccessor
import com.quavidex.aegis.di.app.screen.activity.BaseInjector
import com.quavidex.aegis.di.app.screen.activity.WereMovingInjector
import com.quavidex.aegis.ui.common.BaseActivity
import androidx.activity.viewModels
import javax.inject.Inject

class WereMovingActivity : BaseActivity() {

    /**
     * Lazy: the factory is read on first access, which happens only in `onResume` or a click
     * handler, after `inject` has filled `viewModelProviderFactory`.
     */
    private val viewModel: WereMovingViewModel by viewModels { viewModelProviderFactory }
    private lateinit var component: WereMovingInjector
    private lateinit var toolbar: Toolbar

    companion object {
        @JvmStatic
        fun createIntent(context: Context): Intent = Intent(context, WereMovingActivity::class.java)
    }

    @Inject
    lateinit var viewModelProviderFactory: ViewModelProvider.Factory

    override fun getComponent(): BaseInjector = component

    override fun onCreate(savedInstanceState: Bundle?) {
        // `getComponent` reads this lateinit field, so it throws if called before this assignment.
        component = ComponentAccessor.getWereMovingInjector()
        component.inject(this)

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_were_moving)

        setupToolbar()
        findViewById<Button>(R.id.open_activearmor).setOnClickListener {
            viewModel.onOpenActiveArmor(this)
            finish()
        }
        findViewById<Button>(R.id.cancel_button).setOnClickListener {
            viewModel.onDismiss()
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        viewModel.onResume()
    }

    private fun setupToolbar() {
        toolbar = findViewById(R.id.toolbar)
        toolbar.let {
            it.setTitle(R.string.upgrade)
            it.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp)
            it.setNavigationContentDescription(R.string.toolbar_back_description)
            // Closes without calling `onDismiss`, so leaving by the toolbar records no cancel
            // event.
            it.setNavigationOnClickListener { finish() }
        }
    }
}
