/*
 * Loading screen that starts provisioning. Each time the view is created, it dispatches
 * SettingUpEvent, so a recreated view sends it again, and the current Setting Up state picks the
 * first step.
 */
package com.quavidex.aegis.provisioning

import android.os.Bundle
import android.view.View
import com.att.callprotect.R

class ProvisioningLoadingFragment: BaseProvisioningFragment() {

    override val layoutId = R.layout.provisioning_loading_fragment

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Start setting up once the loading screen is shown.
        viewModel.dispatchEvent(ProvisioningEvent.SettingUpEvent)
    }

    companion object {
        fun create() = ProvisioningLoadingFragment()
    }
}
