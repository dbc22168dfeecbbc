/*
 * Matching is exact and case-sensitive: only "BusinessResult" gives BUSINESS, and anything else,
 * including empty, gives WORD.
 */
package com.quavidex.api.data.dto.places

enum class SearchAssistType {

    BUSINESS,
    WORD;

    companion object {
        fun from(value: String): SearchAssistType = when (value) {
                "BusinessResult" -> BUSINESS
                else -> WORD

        }
    }
}
