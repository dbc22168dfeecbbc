/*
 * Maps a TranslationEntry to its Room entity, copying key and translation into key and
 * translatedText.
 */
package data.mapper

import hiya.client.entity.TranslatedStringEntity
import com.quavidex.client.model.TranslationEntry

fun TranslationEntry.toLookupEntity(): TranslatedStringEntity {
    return TranslatedStringEntity(
        key = this.key,
        translatedText = this.translation,
    )
}
