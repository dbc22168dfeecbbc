/*
 * Local-override DAO that adds a lookup of one override by phone number.
 */
package app.callerid.database

import hiya.client.entity.LocalOverrideEntity

interface ReputationDao : BaseDao<LocalOverrideEntity?> {
    fun findByNumber(number: String?): LocalOverrideEntity
}
