/*
 * Splash screen fragment that only supplies its layout to BaseProvisioningFragment, with a factory
 * for new instances.
 */
package com.quavidex.aegis.provisioning

import com.att.callprotect.R

class SplashFragment : BaseProvisioningFragment() {
    override val layoutId: Int
        get() = R.layout.splash_fragment

    companion object {
        fun newInstance(): SplashFragment {
            return SplashFragment()
        }
    }
}
