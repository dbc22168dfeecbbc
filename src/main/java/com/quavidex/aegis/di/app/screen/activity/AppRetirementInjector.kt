/*
 * Dagger-style injector contract for AppRetirementActivity, with a Builder that produces the
 * injector.
 */
package com.quavidex.aegis.di.app.screen.activity

import com.quavidex.aegis.ui.retirement.AppRetirementActivity

interface AppRetirementInjector : BaseInjector {
    fun inject(activity: AppRetirementActivity)

    interface Builder {
        fun build(): AppRetirementInjector
    }
}
