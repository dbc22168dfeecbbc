/*
 * Unchecked exception carrying only a message, visible within this module only.
 */
package com.quavidex.aegis.exception

internal class AirplaneModeException(msg: String) : RuntimeException(msg)
