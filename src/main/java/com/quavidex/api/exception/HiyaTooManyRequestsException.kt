/*
 * An IOException subclass that exposes the request url as a property alongside its message.
 */
package com.quavidex.api.exception

import java.io.IOException

class HiyaTooManyRequestsException(val url: String, message: String) : IOException(message)
