/*
 * Shows the report-spam-texts help screen. After injection, it sets the toolbar title and back
 * navigation and fills in the step-two description. It then records a page view through
 * analyticsTracker2. Views are fetched through findCachedView, which keeps each found view in
 * viewCache by id.
 */
package com.quavidex.aegis.ui

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.att.callprotect.R
import com.quavidex.aegis.ViewIds
import com.quavidex.aegis.di.app.screen.activity.BaseInjector
import com.quavidex.aegis.di.app.screen.activity.ReportSpamTextComponent
import com.quavidex.aegis.di3.ComponentAccessor
import com.quavidex.aegis.ui.common.BaseActivity

class ReportSpamTextActivity : BaseActivity() {

    /**
     * Keyed by view id. Entries live as long as the activity, and insertion order is kept.
     */
    val viewCache: MutableMap<Int, View> = LinkedHashMap()

    private lateinit var component: ReportSpamTextComponent

    override fun getComponent(): BaseInjector = component

    override fun onCreate(savedInstanceState: Bundle?) {
        component = ComponentAccessor.getReportSpamTextComponent()
        component.injectReportSpamTextActivity(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_report_spam_text)

        // The cast fails if the id is missing from the layout, because findCachedView then returns
        // null.
        with(findCachedView(ViewIds.toolbar) as Toolbar) {
            title = getString(R.string.report_spam_text_title)
            // The toolbar's navigation icon acts as a back press.
            setNavigationOnClickListener(::onNavigationClick)
        }
        with(findCachedView(ViewIds.stepTwoDescription) as TextView) {
            text = getText(R.string.report_spam_text_desc_step2)
        }

        // Recorded on every onCreate, so a recreated activity counts the page again.
        analyticsTracker2.trackReportSpamTextsPage()
    }

    private fun onNavigationClick(view: View){
        onBackPressed()
    }

    // Looks the view up once and keeps it; misses are not cached.
    fun findCachedView(idId: Int): View? {
        var view = viewCache[idId]
        if (view == null) {
            view = findViewById<View>(idId)
            if (view != null) {
                viewCache[idId] = view
            }
        }
        return view
    }
}
