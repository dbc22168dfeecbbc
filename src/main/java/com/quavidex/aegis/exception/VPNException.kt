/*
 * Unchecked exception carrying only a message, public unlike AirplaneModeException.
 */
package com.quavidex.aegis.exception

class VPNException(msg: String) : RuntimeException(msg)
