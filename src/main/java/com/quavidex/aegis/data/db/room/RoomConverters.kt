/*
 * Converts entity fields that SQLite cannot hold into TEXT and back for Room. Most pairs write
 * JSON with one shared Gson and read it back through a TypeToken subclass, which keeps the generic
 * type that erasure would lose. The ContactPhoneEntry set instead uses a slash-and-comma text
 * format. The nullable pairs preserve null across a round trip, either through Gson's null text or
 * through an empty string.
 */
package com.quavidex.aegis.data.db.room

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.quavidex.aegis.model.ncb.ContactPhoneEntry
import com.quavidex.api.aegis.data.dto.EventDataDTO
import com.quavidex.api.aegis.data.dto.IdentityDataDTO
import com.quavidex.api.aegis.data.dto.ReportCountDTO
import com.quavidex.api.aegis.data.dto.SpamBlockingDTO.SpamConfigType
import com.quavidex.api.aegis.data.dto.SpamCategoryDTO
import com.quavidex.api.aegis.data.dto.SpamCategoryDTO.SpamCategory
import com.quavidex.api.aegis.data.dto.SpamCategoryDTO.SpamDecision
import com.quavidex.api.aegis.data.dto.SpamScoreDTO

class RoomConverters {

    /**
     * Gson is thread-safe, so one instance serves every converter.
     */
    private val gson = Gson()

    /**
     * A null value is written as the JSON text null, which Gson reads back as null.
     */
    @TypeConverter
    fun aggregateToString(value: IdentityDataDTO?): String {
        return gson.toJson(value)
    }

    @TypeConverter
    fun stringToAggregate(aggregate: String?): IdentityDataDTO? {
        return if (aggregate == null) {
            null
        } else {
            gson.fromJson(aggregate, AggregateDataTypeToken().type)
        }
    }

    /**
     * Reading back as List<Any> gives Gson's default element types, such as Double for numbers and
     * maps for objects, not the original element classes.
     */
    @TypeConverter
    fun listToString(value: List<Any>): String {
        return gson.toJson(value)
    }

    @TypeConverter
    fun stringToList(value: String): List<Any> {
        return gson.fromJson(value, ListTypeToken().type)
    }

    @TypeConverter
    fun ncbSetToString(value: Set<ContactPhoneEntry>): String {
        var ncb = ""
        value.forEachIndexed { index, entry ->
            ncb += (entry.phoneNumber + "," + entry.hashedPhoneNumber)
            if (index != value.size - 1) {
                ncb += "/"
            }
        }
        return ncb
    }

    @TypeConverter
    fun stringToNcbSet(value: String): Set<ContactPhoneEntry> {
        val contactSet = mutableSetOf<ContactPhoneEntry>()
        val uploadEntries = if (value.isEmpty()) emptyList() else value.split("/")
        uploadEntries.forEach { entry ->
            val entryInfo = entry.split(",")
            contactSet.add(ContactPhoneEntry(entryInfo.first(), entryInfo.last()))
        }
        return contactSet.toSet()
    }

    @TypeConverter
    fun eventDataToString(value: EventDataDTO): String {
        return gson.toJson(value)
    }

    @TypeConverter
    fun stringToEventData(value: String): EventDataDTO {
        return gson.fromJson(value, EventDataTypeToken().type)
    }

    @TypeConverter
    fun stringSetToString(value: Set<String>): String {
        return gson.toJson(value)
    }

    @TypeConverter
    fun stringToStringSet(value: String): Set<String> {
        return gson.fromJson(value, StringSetTypeToken().type)
    }

    @TypeConverter
    fun spamDataToString(value: ReportCountDTO): String {
        return gson.toJson(value)
    }

    @TypeConverter
    fun stringToSpamData(value: String): ReportCountDTO {
        return gson.fromJson(value, SpamDataTypeToken().type)
    }

    @TypeConverter
    fun dtoToString(dto: SpamScoreDTO?): String {
        return gson.toJson(dto)
    }

    @TypeConverter
    fun stringToDto(value: String?): SpamScoreDTO? {
        return if (value == null) null else gson.fromJson(value, DtoTypeToken().type)
    }

    @TypeConverter
    fun spamCategoryToString(value: SpamCategory): String {
        return gson.toJson(value)
    }

    @TypeConverter
    fun stringToSpamCategory(value: String): SpamCategory {
        return gson.fromJson(value, SpamCategoryTypeToken().type)
    }

    /**
     * A null list is stored as "", and stringToSpamCategoryList turns "" back into null.
     */
    @TypeConverter
    fun spamCategoryListToString(list: List<SpamCategoryDTO>?): String {
        return list?.let { gson.toJson(list) } ?: ""
    }

    @TypeConverter
    fun stringToSpamCategoryList(value: String): List<SpamCategoryDTO>? {
        return if (value.isNotEmpty()) gson.fromJson(value, SpamCategoryListTypeToken().type) else null
    }

    @TypeConverter
    fun spamConfigTypeToString(value: SpamConfigType): String {
        return gson.toJson(value)
    }

    @TypeConverter
    fun stringToSpamConfigType(value: String): SpamConfigType {
        return gson.fromJson(value, SpamConfigTypeTypeToken().type)
    }

    @TypeConverter
    fun spamDecisionToString(value: SpamDecision): String {
        return gson.toJson(value)
    }

    @TypeConverter
    fun stringToSpamDecision(value: String): SpamDecision {
        return gson.fromJson(value, SpamDecisionTypeToken().type)
    }

    /**
     * These anonymous-style TypeToken subclasses carry the full generic type that Gson needs for
     * fromJson.
     */
    class AggregateDataTypeToken: TypeToken<IdentityDataDTO>()
    class ListTypeToken: TypeToken<List<Any>>()
    class EventDataTypeToken: TypeToken<EventDataDTO>()
    class StringSetTypeToken: TypeToken<Set<String>>()
    class SpamDataTypeToken: TypeToken<ReportCountDTO>()
    class DtoTypeToken: TypeToken<SpamScoreDTO>()
    class SpamCategoryTypeToken: TypeToken<SpamCategory>()
    class SpamCategoryListTypeToken: TypeToken<List<SpamCategoryDTO>>()
    class SpamConfigTypeTypeToken: TypeToken<SpamConfigType>()
    class SpamDecisionTypeToken: TypeToken<SpamDecision>()
}
