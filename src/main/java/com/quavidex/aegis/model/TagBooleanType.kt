/*
 * Three-state flag with numeric codes; fromValue and parse map unknown codes, null or other text
 * to TAG_UNDEFINED.
 */
package com.quavidex.aegis.model

enum class TagBooleanType(val value: Int) {
  TAG_UNDEFINED(-1),
  TAG_FALSE(0),
  TAG_TRUE(1);

  companion object {

    fun fromValue(value: Int) = values().firstOrNull { it.value == value } ?: TAG_UNDEFINED

    /**
     * Case-insensitive, so "TRUE" gives TAG_TRUE.
     */
    fun parse(value: String?) =
        when {
          value?.equals("true", ignoreCase = true) == true -> TAG_TRUE
          value?.equals("false", ignoreCase = true) == true -> TAG_FALSE
          else -> TAG_UNDEFINED
        }
  }
}
