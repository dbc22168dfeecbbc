/*
 * Banner ad choices, including the option of showing none.
 */
package com.quavidex.aegis.model

enum class BannerAdType {
  NO_BANNER_AD,
  CUSTOMIZED_CALL_CONTROL,
  FLAGGED_UNLOCK_PLUS,
  NO_CALLER_ID_UNLOCK_PLUS
}
