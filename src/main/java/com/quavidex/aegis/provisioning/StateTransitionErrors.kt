/*
 * Builds and throws the StateTransitionException for an event a provisioning state cannot handle,
 * with a message naming both the state and the event.
 */
package com.quavidex.aegis.provisioning

internal fun throwUnhandledEvent(
    currentState: ProvisioningState,
    unhandledEvent: ProvisioningEvent
): Nothing {
    createUnhandledEventError(currentState, unhandledEvent)
}

private fun createUnhandledEventError(
    currentState: ProvisioningState,
    unhandledEvent: ProvisioningEvent
): Nothing {
    throw StateTransitionException(
        "${currentState.actionName} " +
                "cannot handle event ${unhandledEvent.actionName}"
    )
}
