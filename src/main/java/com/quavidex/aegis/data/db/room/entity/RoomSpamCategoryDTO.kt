/*
 * Pairs a SpamCategoryDTO with a caller-supplied String id, for the spam_category table.
 */
package com.quavidex.aegis.data.db.room.entity

import com.quavidex.api.aegis.data.dto.SpamCategoryDTO

/**
 * POJO for [SpamCategoryDTO]
 */
data class RoomSpamCategoryDTO(
    val id: String,

    val spamCategoryDTO: SpamCategoryDTO
) {
    companion object {
        const val TABLE_NAME = "spam_category"
    }
}
