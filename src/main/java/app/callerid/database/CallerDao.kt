/*
 * Caller-ID entity access by phone number, optionally narrowed by language tags. It also updates
 * timestamps, counts entries and deletes by number, phone or id, and it inherits its inserts from
 * BaseDao.
 */
package app.callerid.database

import hiya.client.entity.CallerIdEntity

interface CallerDao : BaseDao<CallerIdEntity?> {
    fun findByPhone(phoneNumber: String?, languageTags: MutableSet<String?>?): CallerIdEntity

    fun findByPhones(
        phoneNumbers: MutableSet<String?>?,
        languageTags: MutableSet<String?>?
    ): MutableList<CallerIdEntity?>?

    fun updateTimestamp(phoneNumber: String?, timestamp: Long)

    fun countByPhone(phoneNumber: String?): Long

    fun deleteById(profileTag: Long)

    fun deleteByNumber(phoneNumber: String?)

    fun deleteByPhone(phoneNumber: String?)
}
