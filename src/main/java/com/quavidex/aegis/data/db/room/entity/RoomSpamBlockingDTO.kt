/*
 * Pairs a SpamBlockingDTO with an Int id defaulting to 1, for the spam_blocking table.
 */
package com.quavidex.aegis.data.db.room.entity

import com.quavidex.api.aegis.data.dto.SpamBlockingDTO

/**
 * POJO for [SpamBlockingDTO]
 */
data class RoomSpamBlockingDTO(
    val id: Int = 1,

    val spamBlockingDTO: SpamBlockingDTO
) {
    companion object {
        const val TABLE_NAME = "spam_blocking"
    }
}
