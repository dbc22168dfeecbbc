package com.quavidex.aegis.ui.oems

import android.os.Bundle
import com.quavidex.aegis.di3.ComponentAccessor
import com.quavidex.aegis.di.app.screen.activity.OemReportComponent
import com.quavidex.aegis.di.app.screen.activity.PreferenceInjector
import com.quavidex.aegis.service.OemBlockHandler
import com.quavidex.aegis.ui.common.AuthGuardActivity
import javax.inject.Inject

/**
 * Hands the number passed in the intent to the deep integration interactor, then finishes.
 */
class OEMReportActivity : AuthGuardActivity() {

    @Inject
    lateinit var deepIntegrationInteractor: OemBlockHandler

    private lateinit var component: OemReportComponent

    override fun getComponent(): PreferenceInjector {
        return component
    }

    /**
     * There is no layout: the number is passed on and the activity finishes inside onCreate.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // getComponent() reads this lateinit field, so it is set before super.onCreate and any call
        // from there finds it ready.
        component = ComponentAccessor.getOemReportComponent().apply {
            injectOemReportActivity(this@OEMReportActivity)
        }
        super.onCreate(savedInstanceState)

        // getStringExtra gives null when the extra is missing, and that null is passed on
        // unchanged.
        deepIntegrationInteractor.reportFromOem(intent.getStringExtra("HIYA_REPORT_NUMBER_KEY"))
        finish()
    }
}
