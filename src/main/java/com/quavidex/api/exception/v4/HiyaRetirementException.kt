package com.quavidex.api.exception.v4

import java.io.IOException

/**
 * is thrown when an end point has been retired.
 * @param url end point being called.
 * @param message message for exception.
 */
class HiyaRetirementException(val url: String, message: String): IOException(message)
