/*
 * Data class pairing a required key with nullable translated text.
 */
package hiya.client.entity

data class TranslatedStringEntity(
    val key: String,
    val translatedText: String?
) {
    var lookupState: Int = 0

    override fun toString(): String {
        return "RoomTranslatedString(key=$key, translatedText=$translatedText)"
    }
}
