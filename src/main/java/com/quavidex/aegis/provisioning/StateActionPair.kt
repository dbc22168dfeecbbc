package com.quavidex.aegis.provisioning

/**
 * Holds a new State and a Pending Action
 */
data class StateActionPair(
    val nextState: ProvisioningState,
    val pendingAction: ProvisioningAction
) {
    /**
     * Same value as pendingAction; both getters return the one stored instance.
     */
    val action: ProvisioningAction
        get() = pendingAction
}
