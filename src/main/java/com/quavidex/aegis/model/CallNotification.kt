/*
 * Holds one call notification's fields and throws IllegalArgumentException at construction when
 * title or ctn is empty; the nested CallType maps names to values.
 */
package com.quavidex.aegis.model

import com.google.common.base.Optional
import com.google.common.base.Preconditions

data class CallNotification(
  val title: String,
  val ctn: String,
  private val message: String,
  val notificationType: CallType,
  val callAction: String,
  val privateNumberHash: String
) {
  init {
    Preconditions.checkArgument(title != "")
    Preconditions.checkArgument(ctn  != "")
  }

  enum class CallType {
    AUTO,
    MANUAL,
    FLAGGED;

    companion object {
      /**
       * Matching is exact and case-sensitive, so null, lowercase or any other text gives an absent
       * Optional instead of throwing.
       */
      fun parse(input: String?): Optional<CallType> =
          Optional.fromNullable(when (input) {
            "AUTO" -> AUTO
            "MANUAL" -> MANUAL
            "FLAGGED" -> FLAGGED
            else -> null
          })
    }
  }
}
