/*
 * A disposable view-model base whose dispatchEvent hands each ProvisioningEvent, unchanged, to the
 * constructor's ProvisioningController.
 */
package com.quavidex.aegis.provisioning

import com.quavidex.aegis.factory.BaseDisposableViewModel

abstract class EventForwardingFragment(
    private val controller: ProvisioningController
) : BaseDisposableViewModel() {

    fun dispatchEvent(event: ProvisioningEvent){
        controller.sendEvent(event)
    }
}
