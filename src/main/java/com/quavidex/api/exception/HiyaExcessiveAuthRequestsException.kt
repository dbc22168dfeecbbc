/*
 * An IOException subclass built from a message; its constructor also takes a url.
 */
package com.quavidex.api.exception

import java.io.IOException

class HiyaExcessiveAuthRequestsException(url: String, message: String) : IOException(message)
