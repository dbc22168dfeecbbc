/*
 * Signals a provisioning state change that cannot be made; handlers for IllegalStateException also
 * catch it.
 */
package com.quavidex.aegis.provisioning

class StateTransitionException(message: String) : IllegalStateException(message)
