/*
 * Reads the device's contact phone numbers, converts them through ContactHasher into
 * ContactPhoneEntry values, and stores the uploaded-contacts record through
 * BulkUploadedContactsRepository. Reading goes through getAllContactNumbers, which defers a
 * ContactsContract query until subscription. The save, update, load and clear methods pass
 * straight to the repository's reactive calls.
 */
package com.quavidex.aegis.remote.contacts

import android.Manifest.permission.READ_CONTACTS
import android.content.Context
import android.content.pm.PackageManager
import android.provider.ContactsContract.CommonDataKinds

import com.quavidex.aegis.data.db.room.contacts.BulkUploadedContactsRepository
import com.quavidex.aegis.data.db.room.entity.BulkUploadedContacts
import com.quavidex.aegis.model.ncb.ContactPhoneEntry
import com.quavidex.aegis.model.ncb.contact.ContactHasher

import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.Completable

class ContactsDataSource(
  private val context: Context,
  private val unknownCallersMapper: ContactHasher,
  private val unknownCallersContactProvider: BulkUploadedContactsRepository
) {

  fun deleteUploadedContacts(): Completable =
      unknownCallersContactProvider.clear()

  /**
   * Returns an empty set when READ_CONTACTS is not granted or the query yields a null cursor;
   * duplicate entries collapse by ContactPhoneEntry equality.
   */
  private fun fetchAllContactNumbers(): MutableSet<ContactPhoneEntry> {
    val set = mutableSetOf<ContactPhoneEntry>()

    if (hasContactsPermission()) {
      val cursor = context.contentResolver.query(
          CommonDataKinds.Phone.CONTENT_URI, arrayOf(
          CommonDataKinds.Phone.CONTACT_ID,
          CommonDataKinds.Phone.NORMALIZED_NUMBER,
          CommonDataKinds.Phone.NUMBER
      ), null, null, null
      )

      cursor?.use {
        while (cursor.moveToNext()) {
          // getColumnIndex returns -1 for a missing column, which takeIf turns into null instead
          // of a failing read.
          val normalizedNumber = cursor.getColumnIndex(CommonDataKinds.Phone.NORMALIZED_NUMBER)
              .takeIf { it >= 0 }?.let {
                cursor.getString(it)
              }

          // Prefer the normalized number, fall back to the number as entered.
          val phoneNumber = if (normalizedNumber.isNullOrEmpty()) {
            cursor.getColumnIndex(CommonDataKinds.Phone.NUMBER).takeIf { it >= 0 }?.let {
              cursor.getString(it)
            }
          } else {
            normalizedNumber
          }

          // Rows with no usable number are skipped, as are numbers that ContactHasher maps to
          // null; a row with an empty normalized value and a typed number uses the typed one.
          if (!phoneNumber.isNullOrEmpty()) {
            unknownCallersMapper.toContactPhoneEntry(phoneNumber)?.let {
              set.add(it)
            }
          }
        }
      }
    }
    return set
  }

  fun getAllContactNumbers(): Single<Set<ContactPhoneEntry>> {
    // fromCallable runs the query only on subscription, on the subscribing thread, and again for
    // each subscriber; thrown exceptions arrive as onError.
    return Single.fromCallable { fetchAllContactNumbers() }
  }

  /**
   * The permission is checked on every fetch, so a runtime grant or revoke applies on the next
   * subscription.
   */
  private fun hasContactsPermission(): Boolean {
    return androidx.core.content.ContextCompat.checkSelfPermission(
        context,
        READ_CONTACTS
    ) == PackageManager.PERMISSION_GRANTED
  }

  fun observeUploadedContacts(): Maybe<BulkUploadedContacts> =
      unknownCallersContactProvider.loadUploadedContacts()

  fun saveUploadedContacts(
    bulkUploadedContacts: BulkUploadedContacts
  ): Completable = unknownCallersContactProvider.insertContacts(bulkUploadedContacts)

  fun updateUploadedContacts(
    bulkUploadedContacts: BulkUploadedContacts
  ): Completable = unknownCallersContactProvider.updateContacts(bulkUploadedContacts)
}
