/*
 * An open, empty class built from a HiyaRoomDb that declares no members.
 */
package app.db.dao

import com.quavidex.client.database.db.HiyaRoomDb

open class DbHolder(hiyaDb: HiyaRoomDb)
