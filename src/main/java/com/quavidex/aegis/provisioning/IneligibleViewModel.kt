/*
 * Supplies the ineligible screen's text. showReason turns a DefinedIneligibilityCode into a string
 * resource id and publishes it in a MutableLiveData, which is exposed read-only as
 * descriptionResId for the fragment to observe. trackScreen records the page view.
 */
package com.quavidex.aegis.provisioning

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.att.callprotect.R
import com.quavidex.aegis.analytics.EventCallbacks
import com.quavidex.aegis.model.ServicePlans.DefinedIneligibilityCode

class IneligibleViewModel(
    controller: ProvisioningController,
    private val analytics: EventCallbacks
) : EventForwardingFragment(controller) {

    private val descriptionRes = MutableLiveData<Int>()

    val descriptionResId: LiveData<Int>
        get() = descriptionRes

    fun trackScreen(){
        analytics.trackUnableToAddServicePage()
    }

    fun showReason(ineligibleCode: DefinedIneligibilityCode) {
        // setValue must be called on the main thread. The when is an expression with no else
        // branch, so the compiler needs a branch for each code, and a new code needs its own
        // description string.
        descriptionRes.setValue(when (ineligibleCode) {
            DefinedIneligibilityCode.CODE_1002 -> R.string.ineligibility_reason_1002_description
            DefinedIneligibilityCode.CODE_1038 -> R.string.ineligibility_reason_1038_description
            DefinedIneligibilityCode.CODE_1009 -> R.string.ineligibility_reason_1009_description
            DefinedIneligibilityCode.CODE_1011 -> R.string.ineligibility_reason_1011_description
        })
    }
}
