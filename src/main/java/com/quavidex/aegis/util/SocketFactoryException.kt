/*
 * SocketException subtype that carries a message for socket factory failures.
 */
package com.quavidex.aegis.util

import java.net.SocketException

class SocketFactoryException(msg: String) : SocketException(msg)
