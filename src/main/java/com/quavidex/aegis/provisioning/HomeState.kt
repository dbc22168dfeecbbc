package com.quavidex.aegis.provisioning

import com.quavidex.aegis.manager.AegisPreferences

/**
 * Represents the last state in the chain, which is the handoff point to the
 * rest of the application.
 */
class HomeState(userAccountManager: AegisPreferences) : ProvisioningState(userAccountManager) {

    /**
     * Defines no handleEvent, so every event falls to the base state.
     */
    private val stateName = "Home"
    override val actionName: String
        get() = stateName
}
