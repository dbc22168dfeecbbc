package com.quavidex.api.exception

/**
 * Generic API failure, logged where no more specific exception applies.
 */
class HiyaGenericException : RuntimeException()
