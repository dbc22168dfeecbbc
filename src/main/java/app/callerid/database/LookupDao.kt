/*
 * Translated-string DAO that adds a country-code lookup by phone number and a clear of all
 * entries.
 */
package app.callerid.database

import hiya.client.entity.TranslatedStringEntity

interface LookupDao : BaseDao<TranslatedStringEntity?> {
    fun findCountryCode(phoneNumber: String?): String?

    fun clearAll()
}
