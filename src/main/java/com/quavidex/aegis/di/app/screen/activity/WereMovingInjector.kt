/*
 * Injector contract for WereMovingActivity, paired with a Builder that creates it.
 */
package com.quavidex.aegis.di.app.screen.activity

import com.quavidex.aegis.ui.movingpage.WereMovingActivity

interface WereMovingInjector : BaseInjector {
    fun inject(activity: WereMovingActivity)

    interface Builder {
        fun build(): WereMovingInjector
    }
}
