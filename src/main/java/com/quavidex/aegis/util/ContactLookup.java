/*
 * Resolves a phone number to a device contact id through the contacts provider, and reads an
 * integer risk rating stored in one of that contact's data rows. The id returned by
 * getContactIdByPhone is the kind of id getRiskRatingByContactId expects, so the two can be
 * chained. Both return 0 when nothing is found, so 0 stands for both "no contact" and "no rating".
 * Every cursor opened is closed in a finally block.
 */
package com.quavidex.aegis.util;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import com.google.common.base.Strings;

import timber.log.Timber;

public class ContactLookup {

    public static long getContactIdByPhone(final Context context, final String phone) {
        // Null or empty numbers return 0 without querying the provider.
        if (Strings.isNullOrEmpty(phone)) {
            return 0;
        }
        // The number is URI-encoded before it is appended, so characters such as '+' or '#'
        // survive as part of the path segment of the phone lookup filter URI.
        final Uri lookupUri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phone));
        final Cursor cursor = context.getContentResolver().query(lookupUri,
                new String[]{ContactsContract.PhoneLookup._ID},
                null, null, null);
        if (cursor != null) {
            try {
                // Only the first matching row is used; when several contacts share the number,
                // whichever row the provider returns first wins.
                if (cursor.moveToFirst()) {
                    return cursor.getLong(0);
                }
            } catch (IllegalStateException e) {
                // The exception is logged and the method falls through to return 0.
                Timber.e(e, "Error looking up contact for phone");
            } finally {
                cursor.close();
            }
        }
        return 0;
    }

    /**
     * Runs two queries: the first confirms the contact exists by reading its _ID from the contact
     * URI, the second reads DATA4 from that contact's data rows with the fixed mimetype. Returns 0
     * when the contact is missing, no row matches, or the column is null.
     */
    public static int getRiskRatingByContactId(final Context context, final long id) {
        int riskRating = 0;
        long userId = 0;
        // DATA4 is a generic data column; here it is read as the rating's decimal string.
        final String cdCommonThreat = ContactsContract.Data.DATA4;
        final Uri uri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, id);
        final String[] projection = {ContactsContract.Contacts._ID};
        final Cursor cursor = context.getContentResolver()
                .query(uri, projection, null, null, null);
        try {
            if (cursor == null) {
                return riskRating;
            }
            if (cursor.moveToFirst()) {
                userId = cursor.getLong(0);
            }
        } catch (IllegalStateException e) {
            Timber.e(e, "getUserRiskRatingFromContactId:%s", e.getLocalizedMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // userId stays 0 when the first cursor was null, empty or threw, so the second query is
        // skipped.
        if (userId != 0) {
            Cursor c = context.getContentResolver().query(
                    ContactsContract.Data.CONTENT_URI,
                    new String[]{ContactsContract.Data.RAW_CONTACT_ID, cdCommonThreat},
                    ContactsContract.Data.CONTACT_ID + " = ? AND " +
                            ContactsContract.Data.MIMETYPE + " = ? ",
                    new String[]{String.valueOf(userId),
                            "vnd.android.cursor.item/wp_listing_info"},
                    null);
            if (c == null) {
                return riskRating;
            }
            final String threatImpactStr;
            try {
                final int columnIndex = c.getColumnIndex(cdCommonThreat);
                // Only the first matching data row is read; for example a stored value of "3"
                // yields 3.
                if (c.moveToNext()) {
                    threatImpactStr = c.getString(columnIndex);
                    if (threatImpactStr != null) {
                        // A non-numeric string makes parseInt throw NumberFormatException, which
                        // leaves the method after the finally block closes the cursor.
                        riskRating = Integer.parseInt(threatImpactStr);
                    }
                }
            } finally {
                c.close();
            }
        }
        return riskRating;
    }
}
