/*
 * Turns a two-column row into a TranslationEntry, throwing InvalidParameterException unless the
 * row has exactly two non-empty values.
 */
package app.cache.ingestion

import android.text.TextUtils
import com.quavidex.client.model.TranslationEntry
import java.security.InvalidParameterException

class LineParser {
    fun parseLine(line: Array<out String?>): TranslationEntry {
        if (line.size != 2 || TextUtils.isEmpty(line[0]) || TextUtils.isEmpty(line[1])) {
            throw InvalidParameterException("Input line invalid.")
        }

        // The check above rules out null in both slots, so these assertions cannot throw.
        return TranslationEntry(line[0]!!, line[1]!!)
    }
}
