/*
 * Stores one post-event record by mapping PostEventData2 to its entity and passing it to the
 * post-event DAO.
 */
package app.db.dao

import data.mapper.toProfileEntity
import com.quavidex.client.database.db.HiyaRoomDb
import com.quavidex.client.model.PostEventData2

class PostEventDao(private val db: HiyaRoomDb) {
    fun insertPostEvent(postEventData: PostEventData2) {
        db.postEventDao().insert(postEventData.toProfileEntity())
    }
}
