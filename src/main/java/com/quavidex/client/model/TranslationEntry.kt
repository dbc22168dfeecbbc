/*
 * Pairs a lookup key with its translated text.
 */
package com.quavidex.client.model

data class TranslationEntry(
    val key: String,
    val translation: String
) {
    override fun toString(): String {
        return "key: $key translatedText: $translation"
    }
}
