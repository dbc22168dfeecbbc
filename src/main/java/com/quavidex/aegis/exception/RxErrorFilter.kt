/*
 * Decides from an RxJava throwable whether the app should crash, using a stricter rule when
 * alwaysCrash is set.
 */
package com.quavidex.aegis.exception

import io.reactivex.rxjava3.exceptions.OnErrorNotImplementedException
import io.reactivex.rxjava3.exceptions.UndeliverableException

internal class RxErrorFilter(private val alwaysCrash: Boolean) {

  /**
   * Spares only an UndeliverableException whose cause is a RuntimeException naming an interrupt;
   * both checks must hold.
   */
  private fun isFatalWhenAlways(e: Throwable): Boolean = !isUndeliverable(e) || !isInterruptedCause(e)

  // True when the cause's message names an InterruptedException.
  private fun isInterruptedCause(e: Throwable): Boolean =
      e.cause?.let { it is RuntimeException && it.localizedMessage.contains(InterruptedException::class.java.name) }
          ?: false

  private fun isUndeliverable(e: Throwable): Boolean = e is UndeliverableException

  /**
   * For example, with alwaysCrash false, an IllegalStateException falls to else and returns true.
   */
  fun shouldCrash(t: Throwable): Boolean = when {
    alwaysCrash -> isFatalWhenAlways(t)
    isUndeliverable(t) || t is OnErrorNotImplementedException -> false
    else -> true
  }
}
