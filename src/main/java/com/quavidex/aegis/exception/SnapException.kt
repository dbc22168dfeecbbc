/*
 * Unchecked exception wrapping another throwable, which is kept as both cause and inner.
 */
package com.quavidex.aegis.exception

data class SnapException(val inner: Throwable) : RuntimeException(inner)
