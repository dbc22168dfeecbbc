/*
 * Formats account status DTOs as debug strings and reads flags from the account's 'key=value'
 * tags. findTagBoolean does each lookup, and the public getters pass its result through, combine
 * it or invert it.
 */
package com.quavidex.aegis.model

import com.quavidex.aegis.model.TagBooleanType.TAG_FALSE
import com.quavidex.aegis.model.TagBooleanType.TAG_TRUE
import com.quavidex.aegis.model.TagBooleanType.TAG_UNDEFINED
import com.quavidex.api.aegis.data.dto.AccountStatusDTO
import com.quavidex.api.aegis.data.dto.ServiceTierInfoDTO
import com.quavidex.api.aegis.data.dto.TermsAndConditionsDTO

fun ServiceTierInfoDTO.serviceTierInfoToString() =
  """ServiceTierInfoDto[isTrial=$isTrial, serviceTier=$serviceTier]"""
    
fun TermsAndConditionsDTO.termsToString() =
  """TermsAndConditionsDTO[id=$id, url=$url, version=$version]"""

fun AccountStatusDTO.subscriptionToString() = """
        SubscriptionDTO[
          serviceTierInfo=${serviceTierInfo.serviceTierInfoToString()},
          termsAndConditions=${termsAndConditions?.termsToString()},
          tags=${tags?.joinToString()} 
        ]""".trimIndent()

/**
 * Whitespace is removed before splitting on '=', and the first tag with a matching key decides.
 * With expected given, TRUE needs an exact value match; without it, the value is parsed as
 * true/false text. No match gives UNDEFINED.
 */
private fun AccountStatusDTO.findTagBoolean(tag: String, expected: String?): TagBooleanType {
  tags?.forEach { nextTag ->
    val tagArray = nextTag.replace(Regex("\\s"), "").split("=")
    if (tagArray[0] == tag) {
      return if (expected != null) {
        if (expected == tagArray[1]) TAG_TRUE else TAG_FALSE
      } else {
        TagBooleanType.parse(tagArray[1])
      }
    }
  }

  return TAG_UNDEFINED
}

fun AccountStatusDTO.getCpBasicStatus(): TagBooleanType {
  val cpBasicValue = this.findTagBoolean("mspluscpbasic", null)
  val cpBasicTemp = cpBasicValue == TAG_TRUE
  val countryValue = this.findTagBoolean("cru", null) == TAG_TRUE || this.findTagBoolean("cou", null) == TAG_TRUE

  // The result is never FALSE: mspluscpbasic=true with cou=false and no true cru gives UNDEFINED.
  return if (cpBasicTemp && countryValue) TAG_TRUE else TAG_UNDEFINED
}

/**
 * Any tag count other than one, including null tags, gives UNDEFINED.
 */
fun AccountStatusDTO.getOnlyTagCpBasic(): TagBooleanType =
    if (tags?.size == 1)
      this.findTagBoolean("mspluscpbasic", null)
    else TAG_UNDEFINED

/**
 * Any other subdivision value gives FALSE.
 */
fun AccountStatusDTO.getFirstNetStatus(): TagBooleanType =
    this.findTagBoolean("subdivision", "firstnet")

fun AccountStatusDTO.getZeroRatedStatus(): TagBooleanType =
    this.findTagBoolean("zerorated", null)

/**
 * An absent or unparsable tag stays UNDEFINED.
 */
fun AccountStatusDTO.getInvertedMobileSecurityPremium(): TagBooleanType =
    when (this.findTagBoolean("mobilesecuritypremium", null)) {
      TAG_TRUE -> TAG_FALSE
      TAG_FALSE -> TAG_TRUE
      TAG_UNDEFINED -> TAG_UNDEFINED
    }

fun AccountStatusDTO.getPrepaidStatus(): TagBooleanType =
    this.findTagBoolean("prepaid", null)
