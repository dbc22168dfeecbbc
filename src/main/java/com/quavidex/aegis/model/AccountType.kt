/*
 * Account kinds, from UNKNOWN through basic, premium and trial variants.
 */
package com.quavidex.aegis.model

enum class AccountType {
  UNKNOWN,
  BASIC,
  BASIC_FREE,
  BASIC_BUSINESS_FREE,
  PREMIUM,
  PREMIUM_STANDALONE,
  PREMIUM_FREE,
  TRIAL
}
