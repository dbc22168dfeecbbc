/*
 * Reads the device contacts provider and turns its rows into ContactDto objects wrapped in
 * Observables. getAllContacts makes one filtered pass over phone rows and merges rows by contact
 * id. getContactsByPhone finds contacts matching one number and then runs the four private add
 * helpers, each a separate query keyed by contact id, to fill addresses, emails, phones and
 * photos. Both public methods run their queries at call time, before the Observable is built, so
 * the returned stream only replays a finished list.
 */
package com.quavidex.aegis.contacts;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.quavidex.aegis.data.dto.ContactDto;
import com.quavidex.aegis.manager.HiddenContactManager;
import com.quavidex.aegis.model.PostalAddress;
import com.quavidex.aegis.model.error.UnknownException;
import com.quavidex.aegis.util.EventBus;
import com.quavidex.aegis.util.PhoneNumbers;

import io.reactivex.rxjava3.core.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class ContactLoader {

  private final Context context;
  /**
   * Receives an UnknownException wrapping any SecurityException caught during a load, alongside
   * the log entry.
   */
  private final EventBus errorReporter;
  /**
   * Consulted only by getContactsByPhone, to skip contacts whose numeric id it reports as hidden.
   */
  private final HiddenContactManager blockManager;

  public ContactLoader(Context context, EventBus errorReporter, HiddenContactManager blockManager) {
    this.context = context;
    this.errorReporter = errorReporter;
    this.blockManager = blockManager;
  }

  // True when READ_CONTACTS has not been granted.
  private boolean hasContactsPermission() {

    return androidx.core.content.ContextCompat.checkSelfPermission(this.context, Manifest.permission.READ_CONTACTS) !=
        PackageManager.PERMISSION_GRANTED;
  }

  /**
   * Appends one PostalAddress per postal data row of the contact, built from street, city and
   * region in that order; missing fields arrive as null and are added as is. Null arguments fail
   * with IllegalArgumentException before any query runs.
   */
  @SuppressWarnings({"PMD.ExcessiveMethodLength"})
  private void addPostalAddresses(
          ContentResolver resolver,
          String contactId,
          List<PostalAddress> addresses) {
    Preconditions.checkArgument(resolver != null);
    Preconditions.checkArgument(contactId != null);
    Preconditions.checkArgument(addresses != null);

    String[] projection = {ContactsContract.CommonDataKinds.StructuredPostal.FORMATTED_ADDRESS,
        ContactsContract.CommonDataKinds.StructuredPostal.CITY,
        ContactsContract.CommonDataKinds.StructuredPostal.STREET,
        ContactsContract.CommonDataKinds.StructuredPostal.REGION};

    // The id is bound through the ? placeholder, so its text is passed as a value rather than
    // spliced into the SQL.
    String selectionClause = ContactsContract.Data.CONTACT_ID + " = ?";
    String[] selectionArgs = { contactId };

    Cursor cursorPostalAddress = resolver.query(
        ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_URI,
        projection,
        selectionClause, selectionArgs, null);

    // A null cursor raises IllegalStateException here; getContactsByPhone catches only
    // SecurityException, so this propagates to its caller.
    Preconditions.checkState(cursorPostalAddress != null);

    try {
      while (cursorPostalAddress.moveToNext()) {
        String city = cursorPostalAddress.getString(
            cursorPostalAddress.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.CITY));
        String region = cursorPostalAddress.getString(
            cursorPostalAddress.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.REGION));
        String street = cursorPostalAddress.getString(
            cursorPostalAddress.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.STREET));

        addresses.add(new PostalAddress(street, city, region));
      }
    } finally {
      cursorPostalAddress.close();
    }
  }

  /**
   * Appends every email row of the contact in cursor order, duplicates included.
   */
  @SuppressWarnings({"PMD.ExcessiveMethodLength"})
  private void addEmails(ContentResolver resolver, String contactId, List<String> emails) {
    Preconditions.checkArgument(resolver != null);
    Preconditions.checkArgument(contactId != null);
    Preconditions.checkArgument(emails != null);

    String[] projection = {ContactsContract.CommonDataKinds.Email.ADDRESS};

    String selectionClause = ContactsContract.Data.CONTACT_ID + " = ?";
    String[] selectionArgs = { contactId };

    Cursor cursorEmails = resolver.query(
        ContactsContract.CommonDataKinds.Email.CONTENT_URI,
        projection,
        selectionClause, selectionArgs, null);

    Preconditions.checkState(cursorEmails != null);

    try {
      while (cursorEmails.moveToNext()) {
        String email = cursorEmails.getString(
            cursorEmails.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA));
        emails.add(email);
      }
    } finally {
      cursorEmails.close();
    }
  }

  /**
   * Fills the phone map keyed by number, with the platform TYPE code as value. Rows with a null
   * number are skipped, and two rows that clean to the same string leave only the later row's
   * type.
   */
  @SuppressWarnings({"PMD.ExcessiveMethodLength"})
  private void addPhoneNumbers(
          ContentResolver resolver,
          String contactId,
          Map<String, Integer> phones) {
    Preconditions.checkArgument(resolver != null);
    Preconditions.checkArgument(contactId != null);
    Preconditions.checkArgument(phones != null);

    String[] projection = {ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.CommonDataKinds.Phone.TYPE};

    String selectionClause = ContactsContract.Data.CONTACT_ID + " = ?";
    String[] selectionArgs = { contactId };

    Cursor phoneCursor = resolver.query(
        ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
        projection,
        selectionClause, selectionArgs, null);

    Preconditions.checkNotNull(phoneCursor);
    try {
      while (phoneCursor.moveToNext()) {
        String phoneNumber = phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
        if (phoneNumber == null) {
          continue;
        }
        // Strip formatting, then prefer the normalized form for the US region when available.
        phoneNumber = phoneNumber.replace("-", "").replace(" ", "").replace("(", "").replace(")", "");
        String e164Number = PhoneNumbers.toE164(phoneNumber, "US");
        // A null or blank conversion result keeps the stripped form, so unconvertible numbers are
        // still stored.
        if (!org.apache.commons.lang3.StringUtils.isBlank(e164Number)) {
          phoneNumber = e164Number;
        }

        int type = phoneCursor.getInt(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE));
        phones.put(phoneNumber, type);
      }
    } finally {
      phoneCursor.close();
    }
  }

  /**
   * Maps display name to photo URI for each phone row where both are non-empty; rows sharing a
   * display name overwrite the same entry.
   */
  private void addPhotoUris(ContentResolver resolver, String contactId, Map<String, String> photoMapping) {
    Preconditions.checkArgument(resolver != null);
    Preconditions.checkArgument(contactId != null);
    Preconditions.checkArgument(photoMapping != null);

    String[] projection = {ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.PHOTO_URI};
    String selectionClause = ContactsContract.Data.CONTACT_ID + " = ?";
    String[] selectionArgs = {contactId};

    Cursor cursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projection, selectionClause, selectionArgs, null);
    Preconditions.checkState(cursor != null);

    try {
      while (cursor.moveToNext()) {
        String displayName = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
        String photoUri = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.PHOTO_URI));
        if (!Strings.isNullOrEmpty(displayName) && !Strings.isNullOrEmpty(photoUri)) {
          photoMapping.put(displayName, photoUri);
        }
      }
    } finally {
      cursor.close();
    }
  }


  /**
   * Builds one ContactDto per contact id that has at least one usable number, from a single query
   * over phone rows. Without the contacts permission it returns an empty list without querying.
   * The result comes from a HashMap, so its order does not follow the cursor.
   */
  public Observable<List<ContactDto>> getAllContacts() {

    if (hasContactsPermission()) {
      List<ContactDto> placeholder = new ArrayList<>();
      return Observable.just(placeholder);
    }
    Map<String, ContactDto> tempMap = new HashMap<>();

    ContentResolver contentResolver = context.getContentResolver();



    // The try-with-resources closes the cursor on every exit, including the null-cursor return and
    // a caught SecurityException.
    try (Cursor cur = contentResolver
        .query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
            new String[]{
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NORMALIZED_NUMBER,
                ContactsContract.CommonDataKinds.Phone.NUMBER,
                ContactsContract.CommonDataKinds.Phone.TYPE,
                ContactsContract.CommonDataKinds.Phone.PHOTO_URI
            }, buildContactFilter(), null, null)) {
      if (cur == null) {
        return Observable.just(new ArrayList<ContactDto>());
      }

      while (cur.moveToNext()) {
        String id = cur.getString(cur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID));
        String name = cur.getString(cur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
        // Rows without a display name are logged with a synthetic exception for a stack trace and
        // skipped.
        if (name == null) {
          timber.log.Timber.e(new IllegalStateException(), "Name on contact query is null");
          continue;
        }
        String phone;
        // The provider's normalized number is preferred, if the column is present and non-null.
        // Otherwise the raw number is cleaned, so "555 123-4567" gives "5551234567". A row with
        // neither is skipped.
        if (cur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NORMALIZED_NUMBER) != -1 && cur.getString(cur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NORMALIZED_NUMBER)) != null ) {
          phone = cur.getString(cur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NORMALIZED_NUMBER));
        } else if (!Strings.isNullOrEmpty(cur.getString(cur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)))) {
          phone = cur.getString(cur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
          phone = phone.replace("-", "").replace(" ", "").replace("(", "").replace(")", "");
        } else {
          continue;
        }
        int type = cur.getInt(cur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE));
        String photoUri =  cur.getString(cur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.PHOTO_URI));

        ContactDto contact;
        // The first row for an id records the name against that row's photo URI, which may be
        // null; later rows reuse the stored contact and leave the photo unchanged.
        if (!tempMap.containsKey(id)) {
          contact = new ContactDto(name, id);
          contact.getPhotoMapping().put(name, photoUri);
        } else {
          contact = Objects.requireNonNull(tempMap.get(id));
        }

        // Because matches must cover the whole string, "ABC" is dropped but "555ABC" is kept.
        if (!Strings.isNullOrEmpty(phone) && !phone.matches("[a-zA-Z]+")) {
          contact.getPhones().put(phone, type);
        }

        // A contact is stored only once it holds a phone; if its first row was rejected, the next
        // row for that id creates a fresh contact with that row's photo URI.
        if (contact.getPhones().size() > 0) {
          tempMap.put(id, contact);
        }
      }
    } catch (SecurityException ex) {
      // The contacts gathered before the exception are still returned below.
      timber.log.Timber.e(ex, "Failed to get contact data");
      errorReporter.post(new UnknownException(ex));
    }

    List<ContactDto> contacts = new ArrayList<>(tempMap.values());

    return Observable.just(contacts);
  }

  /**
   * Finds contacts through the platform phone-lookup URI and fills each one with four further
   * per-contact queries. Returns an empty list without querying when the permission is missing or
   * PhoneNumbers rejects the number.
   */
  public Observable<List<ContactDto>> getContactsByPhone(final String phoneNumber) {

    if (hasContactsPermission() || !PhoneNumbers.isValidPhoneNumber(phoneNumber)) {
      List<ContactDto> placeholder = new ArrayList<>();
      return Observable.just(placeholder);
    }
    List<ContactDto> contacts =  new ArrayList<>();

    ContentResolver contentResolver = context.getContentResolver();
    Uri lookupUri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
        Uri.encode(phoneNumber));

    try (Cursor cursorContact = contentResolver.query(lookupUri, new String[]{
        ContactsContract.Contacts.DISPLAY_NAME,
        ContactsContract.Contacts._ID}
        ,null, null, null)) {

      if (cursorContact != null) {
        while (cursorContact.moveToNext()) {
          String id = cursorContact.getString(cursorContact.getColumnIndex(ContactsContract.Contacts._ID));
          /* Excluding a contact id that is flagged as hidden. */
          long contactId = Long.parseLong(id);
          if (blockManager.isHiddenContact(contactId)) {
            continue;
          }
          String name = cursorContact.getString(
              cursorContact.getColumnIndex(
                  ContactsContract.Contacts.DISPLAY_NAME));
          if (name == null) {
            timber.log.Timber.e(new IllegalStateException(), "Name on contact query is null");
            continue;
          }

          ContactDto contact = new ContactDto(name, id);

          // The phones added here are all of the contact's numbers, not only the one looked up.
          addPostalAddresses(contentResolver, id, contact.getAddresses());
          addEmails(contentResolver, id, contact.getEmails());
          addPhoneNumbers(contentResolver, id, contact.getPhones());
          addPhotoUris(contentResolver, id, contact.getPhotoMapping());

          contacts.add(contact);
        }
      }
    }  catch (SecurityException ex) {
      timber.log.Timber.e(ex, "Failed to get contact data for phone %s", phoneNumber);
      errorReporter.post(new UnknownException(ex));
    }

    // Emits the whole list as one item, with the lookup already done.
    return Observable.fromIterable(contacts).toList().toObservable();
  }

  /**
   * Keeps a phone row only if its contact has at least one raw contact whose account type is null
   * or differs from one fixed type, so contacts found only under that type are left out.
   */
  private String buildContactFilter() {
    String filter = "contact_id IN (SELECT contact_id FROM view_raw_contacts " +
        "WHERE account_type "
        + "!= 'com.att.callprotect.account'"
        + " OR account_type "
        + "IS NULL)";

    return filter;
  }


}
