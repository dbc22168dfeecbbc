package com.quavidex.aegis.provisioning

import com.quavidex.aegis.manager.AegisPreferences
import timber.log.Timber

/**
 * A finite state machine used to track the process of provisioning a user.
 * Internally maintains a history of the transitions through provisioning.
 * This history is logged as breadcrumbs and attached to state transition error reports.
 */
class ProvisioningStateMachine(
    userAccountManager: AegisPreferences,
    private val provisioningRetry: RetryCounter
) {
    /**
     * The starting state is chosen by the factory from the stored preferences, not fixed.
     */
    private var currentState: ProvisioningState =
        ProvisioningStates.Factory.create(userAccountManager)
    private val transitionLog = mutableListOf<Transition>()

    /**
     * Numbering starts at 1 on every call, e.g. "{1: [oldState=Era, newState=..., event=...,
     * action=...], 2: [...]}".
     */
    private fun formatTransitionLog(): String {
        var stateIndex = 1
        return transitionLog.joinToString(", ", "{", "}") {
            "${stateIndex++}: [$it]"
        }
    }

    /**
     * Any transition whose action is GoToDestination resets the retry counter, so only failures
     * since the last reached destination count towards the limit.
     */
    private fun applyEvent(currentState: ProvisioningState, event: ProvisioningEvent): StateActionPair {
        return try {
            currentState.handleEvent(event)
                .also {
                    if (it.pendingAction is ProvisioningAction.GoToDestination) {
                        provisioningRetry.reset()
                    }
                }
        } catch (error: StateTransitionException) {
            val formattedLog = formatTransitionLog()
            // At the limit the counter is reset and the exception is rethrown out of dispatch;
            // below it, the state is kept and the action becomes logout and restart.
            if (provisioningRetry.incrementAndCheckLimit()) {
                provisioningRetry.reset()
                throw StateTransitionWithBreadcrumbsException(
                    "State transitions: $formattedLog", error
                )
            } else {
                Timber.e(
                    StateTransitionWithBreadcrumbsException("State transitions: $formattedLog", error)
                )
                currentState.stayIdle()
            }
        }
    }

    private fun recordTransition(transition: Transition) {
        Timber.v("(breadcrumb) $transition")
        transitionLog.add(transition)
    }

    /**
     * This class is used to store information about the state of the app's state machine when a
     * particular "transition" occurs (a [ProvisioningEvent] is processed).
     * This information is logged and attached to state transition errors to help identify a
     * problem.
     */
    private class Transition(
        private val oldState: ProvisioningState,
        private val newState: ProvisioningState,
        private val event: ProvisioningEvent,
        private val action: ProvisioningAction
    ) {
        override fun toString(): String {
            var result = ""
            result += "oldState=${oldState.actionName}, "
            result += "newState=${newState.actionName}, "
            result += "event=${event.actionName}, "
            result += "action=${action.actionName}"

            return result
        }

        /**
         * Equality compares all four fields, relying on each state's, event's and action's own
         * equals.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Transition) return false

            if (oldState != other.oldState) return false
            if (newState != other.newState) return false
            if (event != other.event) return false
            if (action != other.action) return false

            return true
        }

        override fun hashCode(): Int {
            var result = oldState.hashCode()
            result = 31 * result + newState.hashCode()
            result = 31 * result + event.hashCode()
            result = 31 * result + action.hashCode()
            return result
        }
    }

    /**
     * Order matters: the transition is recorded and the state advanced before the handler runs, so
     * a throwing handler still leaves both updated. If applyEvent throws, nothing is recorded and
     * the state stays as it was.
     */
    fun dispatch(event: ProvisioningEvent, actionHandler: ProvisioningAction.() -> Unit) {
        // Local copy keeps the old state for the Transition record after the field is reassigned.
        val currentState = this.currentState
        val (nextState, pendingAction) = applyEvent(currentState, event)
        recordTransition(Transition(currentState, nextState, event, pendingAction))
        this.currentState = nextState
        actionHandler(pendingAction)
    }
}
