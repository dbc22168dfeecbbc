/*
 * Anonymizes contact phone numbers against the account's carrier value and builds the request and
 * result objects for uploading them. toContactPhoneEntry pairs a number with its anonymized form,
 * or returns null when anonymizing fails. The other methods turn entry sets into API lists, add or
 * delete requests, or an upload record holding the server's rejected hashes. The carrier value is
 * read once at construction, so an existing instance never sees later changes.
 */
package com.quavidex.aegis.model.ncb.contact

import com.quavidex.aegis.data.db.room.entity.BulkUploadedContacts
import com.quavidex.aegis.data.dto.ncb.ContactUpdateTypeDTO
import com.quavidex.aegis.manager.AegisPreferences
import com.quavidex.aegis.model.ncb.ContactPhoneEntry
import com.quavidex.api.aegis.data.dto.ncb.ContactUploadResultDTO
import com.quavidex.api.aegis.data.dto.ncb.HashedContactDTO
import com.quavidex.api.aegis.data.dto.ncb.UpdateHashedContactPostDTO
import com.quavidex.common.phone.java.PhoneAnonymizer
import com.quavidex.common.phone.java.PhoneInput
import com.quavidex.common.phone.parser.PhoneParser
import phone.model.PhoneNumberType
import phone.model.RawPhoneNumber

class ContactHasher(private val userAccountManager: AegisPreferences) {

    private val currentCtn: String = userAccountManager.carrier

    private val phoneAnonymizer = PhoneAnonymizer(PhoneParser.ParserHolder.getInstance())

    private fun anonymizePhone(phone: String): String {
        return try {
            phoneAnonymizer.anonymize(
                RawPhoneNumber(phone, emptySet()),
                PhoneInput(
                    RawPhoneNumber(
                        currentCtn,
                        mutableSetOf<PhoneNumberType>(PhoneNumberType.CountryCodeValue("US"))
                    )
                )

            ).toString()
        } catch (e: Exception) {
            // Only parse and anonymize failures become an empty string. Any other exception
            // propagates.
            when (e) {
                is PhoneParser.Failure, is PhoneAnonymizer.Failure -> {
                    // we had error parsing the phone number, in this case we just call back with an empty string
                    // to indicate that we could not anonymize the phone
                    timber.log.Timber.w("failed to parse or hash phone number")
                    ""
                }
                else -> throw e
            }
        }
    }

    /**
     * A null list yields an empty set, and duplicate hashes collapse into one entry.
     */
    private fun toInvalidContactSet(invalidList: List<HashedContactDTO>?) = mutableSetOf<String>().apply {
        invalidList?.forEach { this.add(it.hashedContact) }
    }

    fun toApiContactList(bulkUploadedContacts: Set<ContactPhoneEntry>) =
        bulkUploadedContacts.map { HashedContactDTO(it.hashedPhoneNumber) }

    fun toContactPhoneEntry(phoneNumber: String): ContactPhoneEntry? {
        val anonymized = anonymizePhone(phoneNumber)
        // An empty string marks a failed anonymization, so that number yields null.
        return if (anonymized.isNotEmpty())
            ContactPhoneEntry(phoneNumber = phoneNumber, hashedPhoneNumber = anonymized)
        else
            null
    }

    fun toContactSyncResult(
        bulkUploadedContacts: Set<ContactPhoneEntry>,
        contactResponseDTO: ContactUploadResultDTO
    ) =
        BulkUploadedContacts(
            contactPhoneEntrySet = bulkUploadedContacts,
            uploadedTimeInMillis = System.currentTimeMillis(),
            transactionId = contactResponseDTO.transactionId ?: "",
            failedHashedContacts = toInvalidContactSet(contactResponseDTO.invalidAnonymizedContacts)
        )

    fun toUpdateRequests(
        updateSet: Set<ContactPhoneEntry>,
        updateType: ContactUpdateTypeDTO
    )
            : List<UpdateHashedContactPostDTO> {
        // Only ADD maps to ADD, and every other update type becomes DELETE.
        val type = when (updateType.updateType) {
            ContactUpdateTypeDTO.UpdateType.ADD -> UpdateHashedContactPostDTO.UpdateTypeDTO.ADD
            else -> UpdateHashedContactPostDTO.UpdateTypeDTO.DELETE
        }

        return updateSet
            .filterNot { it.hashedPhoneNumber.isEmpty() }
            .map { UpdateHashedContactPostDTO(it.hashedPhoneNumber, type) }
    }
}
