/*
 * Plain value, not a Room entity, grouping uploaded contact entries, upload time, transaction id
 * and failed hashes for BulkUploadStore.
 */
package com.quavidex.aegis.data.db.room.entity

import com.quavidex.aegis.model.ncb.ContactPhoneEntry

data class BulkUploadedContacts(
    val contactPhoneEntrySet: Set<ContactPhoneEntry>,
    val uploadedTimeInMillis: Long,
    val transactionId: String,
    val failedHashedContacts: Set<String>
)
