/*
 * Hosts OldEraFragment on a debug screen. onCreate builds and injects the DebugComponent, inflates
 * the layout and, on a fresh start, puts the fragment into the container. The fragment reports the
 * user's choice back through onEraResult, which shows the result and purchase token in a toast and
 * then closes the activity.
 */
package com.quavidex.aegis.ui

import android.os.Bundle
import android.widget.Toast
import androidx.fragment.app.FragmentTransaction
import com.att.callprotect.R
import com.quavidex.aegis.di3.ComponentAccessor
import com.quavidex.aegis.di.app.screen.activity.DebugComponent
import com.quavidex.aegis.ui.common.BaseActivity
import com.quavidex.aegis.ui.login.OldEraFragment

class DebugActivity : BaseActivity(), OldEraFragment.OldEraFragmentListener {

    private lateinit var component: DebugComponent

    override fun getComponent(): DebugComponent {
        return component
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Built and injected before super.onCreate, so the lateinit component is set before
        // anything calls getComponent; reading it unset throws.
        component = ComponentAccessor.getDebugComponent()
        component.injectDebugActivity(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_debug)

        // Runs only on a fresh start, because after recreation the fragment manager restores the
        // fragment it already holds.
        if (savedInstanceState == null) {
            val fragment = supportFragmentManager.findFragmentById(R.id.fragment_container)
            if (fragment == null || fragment !is OldEraFragment) {
                supportFragmentManager.beginTransaction().apply {
                    setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                    replace(R.id.fragment_container, OldEraFragment.newInstance())
                    commit()
                }
            }
        }
    }

    override fun onEraResult(result: OldEraFragment.ERAResult, purchaseToken: String?) {
        // A null purchaseToken appears as the text "null" in the toast, since Kotlin string
        // templates print null that way.
        Toast.makeText(this, "$result selected, purchaseToken:$purchaseToken", Toast.LENGTH_LONG).show()
        finish()
    }
}
