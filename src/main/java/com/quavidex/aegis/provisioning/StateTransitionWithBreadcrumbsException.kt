/*
 * Wraps a StateTransitionException with a breadcrumbs text as its message, keeping the original as
 * its cause.
 */
package com.quavidex.aegis.provisioning

class StateTransitionWithBreadcrumbsException(
    breadcrumbs: String,
    cause: StateTransitionException
) : IllegalStateException(breadcrumbs, cause)
