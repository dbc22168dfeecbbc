/*
 * Contract for saving, updating, clearing and reading back a single bulk upload record, which may
 * be null on read.
 */
package com.quavidex.aegis.data.db.room.dao

import com.quavidex.aegis.data.db.room.entity.BulkUploadedContacts

interface BulkUploadStore {

    fun save(contacts: BulkUploadedContacts)

    fun update(contacts: BulkUploadedContacts)

    fun clear()

    fun get(): BulkUploadedContacts?
}
