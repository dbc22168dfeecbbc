package com.quavidex.aegis.provisioning

/**
 * Holds a new State and a Pending Action
 */
internal class StateActionPair(
    val state: ProvisioningState,
    val action: ProvisioningAction
) {
    /**
     * Same value as action; both getters return the one stored instance.
     */
    val pendingAction: ProvisioningAction
        get() = action
}
