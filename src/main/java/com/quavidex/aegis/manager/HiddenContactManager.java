/*
 * Keeps a set of contacts under one dedicated account in the Android contacts provider, and hides
 * that account's ungrouped contacts from contact lists. It creates each such contact in one batch
 * with a name, a phone, a listing-info row and a photo chosen by risk rating. It also looks these
 * contacts up, fills insert-or-edit intents from them, classifies them by age and deletes them.
 * Raw contacts of the account are matched through buildSelection and buildSelectionArgs, whose
 * placeholders and arguments must stay in step. Validation runs through the Completable and
 * removes a hidden raw contact when its aggregate contact holds another raw contact, or when a
 * phone lookup on its stored number finds a different contact.
 */
package com.quavidex.aegis.manager;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ContentProviderClient;
import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.RemoteException;
import android.provider.ContactsContract;
import android.telephony.PhoneNumberUtils;

import com.google.common.base.Strings;
import com.google.common.base.Preconditions;
import com.quavidex.aegis.model.HiddenContactItem;
import com.quavidex.aegis.resources.DrawableIds;
import com.quavidex.aegis.resources.StringIds;
import com.quavidex.aegis.util.ContactValidationType;
import com.quavidex.aegis.util.ThresholdsKt;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableEmitter;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import timber.log.Timber;

public final class HiddenContactManager {

    /**
     * Used for the content resolver, resources, strings and every contact-permission check.
     */
    private final Context context;

    public HiddenContactManager(Context context) {
        this.context = context;
    }

    /**
     * Reads every non-deleted raw contact of the hidden account into a map of raw id to aggregate
     * id, closes the cursor, and only then checks each entry for duplicates. If reading fails with
     * IllegalStateException, the entries read so far are still checked. Without permission it
     * returns at once, and a null cursor only logs.
     */
    private void validateHiddenContacts() {
        if (!ContactPermissionChecker.hasContactPermissions(this.context)) {
            Timber.i("Validating hidden contacts : permission check failed");
            return;
        }
        HashMap<Long, Long> hashMap = new HashMap<>();
        // Zero for both ids leaves only the account conditions, so this selects every hidden raw
        // contact.
        Cursor query = this.context.getContentResolver().query(getSyncAdapterRawContactsUri(), new String[]{"_id", "contact_id"}, buildSelection(0L, 0L), buildSelectionArgs(0L, 0L), null);
        if (query != null) {
            try {
                int idIndex = query.getColumnIndex("_id");
                int contactIdIndex = query.getColumnIndex("contact_id");
                while (query.moveToNext()) {
                    hashMap.put(Long.valueOf(query.getLong(idIndex)), Long.valueOf(query.getLong(contactIdIndex)));
                }
            } catch (IllegalStateException e) {
                Timber.e(e, "Error validation hidden contacts:%s", e.getLocalizedMessage());
            } finally {
                query.close();
            }
            for (Map.Entry<Long, Long> entry : hashMap.entrySet()) {
                deleteDuplicateHiddenContact(entry.getValue().longValue(), entry.getKey().longValue());
            }
            return;
        }
        Timber.d("Cursor is null. Hidden contact validation stopped");
    }

    /**
     * Walks every data row of one raw contact, copying the name and phone into extras. It takes
     * the risk rating from data4 of the listing-info row and starts from 2 when that row or value
     * is absent. The notes extra and a single photo row are then always added, whatever the rows
     * held.
     */
    private void fillIntentFromCursor(Cursor cursor, Intent intent) {
        int userRiskRating = 2;
        while (cursor.moveToNext()) {
            String mimeType = cursor.getString(cursor.getColumnIndex("mimetype"));
            Timber.d("adding data record to intent: %s", mimeType);
            if (!Strings.isNullOrEmpty(mimeType)) {
                if (mimeType.equals("vnd.android.cursor.item/name")) {
                    putCursorFieldExtra(intent, cursor, "data1", "name");
                } else if (mimeType.equals("vnd.android.cursor.item/phone_v2")) {
                    putCursorFieldExtra(intent, cursor, "data1", "phone");
                } else if (mimeType.equals("vnd.android.cursor.item/wp_listing_info")) {
                    String riskRating = cursor.getString(cursor.getColumnIndex("data4"));
                    Timber.d("got contact field value for userRiskRating : %d", userRiskRating);
                    if (!Strings.isNullOrEmpty(riskRating)) {
                        // A non-numeric value here makes parseInt throw NumberFormatException,
                        // which this method does not catch.
                        userRiskRating = Integer.parseInt(riskRating);
                    }
                }
            }
        }
        intent.putExtra("notes", this.context.getString(StringIds.labelOne));
        ContentValues contentValues = new ContentValues();
        contentValues.put("mimetype", "vnd.android.cursor.item/photo");
        contentValues.put("data15", getRiskPhotoBytes(this.context, userRiskRating));
        // The list of ContentValues under the data extra is taken by the contacts insert-or-edit
        // screen as extra data rows, here only the photo.
        ArrayList arrayList = new ArrayList();
        arrayList.add(contentValues);
        intent.putParcelableArrayListExtra("data", arrayList);
    }

    /**
     * The back reference to index 0 takes raw_contact_id from the result of the batch's first
     * operation, so this builder is only valid in a batch that starts with the raw contact insert.
     * The label goes to data3 only when non-empty. createHiddenContact passes type 2, which is
     * Phone.TYPE_MOBILE.
     */
    private ContentProviderOperation.Builder buildPhoneInsert(String number, int type, String label) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("mimetype", "vnd.android.cursor.item/phone_v2");
        contentValues.put("data1", number);
        contentValues.put("data2", Integer.valueOf(type));
        if (!Strings.isNullOrEmpty(label)) {
            contentValues.put("data3", label);
        }
        return ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI).withValueBackReference("raw_contact_id", 0).withValues(contentValues);
    }

    /**
     * Matches raw contacts by account type alone, whatever the account name. For each one it
     * deletes the whole aggregate contact through the Contacts URI, which removes all of that
     * contact's raw contacts, including those from other accounts. A contact id seen twice is
     * simply deleted again, and that second delete matches nothing.
     */
    private void deleteContactsByAccountType(String accountType) {
        if (!ContactPermissionChecker.hasContactPermissions(this.context)) {
            Timber.i("deleteAllContactsByAccountType : permission check failed");
            return;
        }
        Cursor cursor = null;
        try {
            ContentResolver contentResolver = this.context.getContentResolver();
            cursor = contentResolver.query(ContactsContract.RawContacts.CONTENT_URI, new String[]{"contact_id"}, "account_type= ?", new String[]{accountType}, null);
            while (cursor.moveToNext()) {
                String contactId = cursor.getString(cursor.getColumnIndex("contact_id"));
                if (!Strings.isNullOrEmpty(contactId)) {
                    contentResolver.delete(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, contactId), null, null);
                }
            }
            cursor.close();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Finds all non-deleted raw contacts in the same aggregate contact. sync2 holds the phone that
     * createHiddenContact stored. Any raw id other than the hidden one deletes the hidden raw
     * contact at once. Otherwise the phone of the last row read goes on to the phone-lookup check.
     */
    private void deleteDuplicateHiddenContact(long contactId, long rawContactId) {
        if (!ContactPermissionChecker.hasContactPermissions(this.context)) {
            Timber.i("Deleting hidden contacts : permission check failed");
            return;
        }
        String phone = null;
        try (Cursor cursor = this.context.getContentResolver().query(getSyncAdapterRawContactsUri(), new String[]{"_id", "sync2"}, "deleted=0 AND contact_id=?", new String[]{String.valueOf(contactId)}, null)) {
            int idIndex = cursor.getColumnIndex("_id");
            int phoneIndex = cursor.getColumnIndex("sync2");
            boolean found = false;
            String lastPhone = null;
            try {
                while (cursor.moveToNext()) {
                    lastPhone = cursor.getString(phoneIndex);
                    long rawId = cursor.getLong(idIndex);
                    Timber.d("rawContactId : " + rawContactId + "  rawId : " + rawId);
                    if (rawId != rawContactId) {
                        Timber.i("Found another raw contact for the same contact name as a hidden contact -- deleting");
                        found = true;
                        break;
                    }
                }
            } catch (IllegalStateException e) {
                // the phone read so far is still checked by phone lookup below
                phone = lastPhone;
                throw e;
            }
            // When a duplicate was found, phone stays null, so the phone check below is skipped
            // for a contact that was already deleted.
            if (found) {
                deleteHiddenContact(contactId, rawContactId);
            } else {
                phone = lastPhone;
            }
        } catch (IllegalStateException e) {
            Timber.e(e, "Error validation hidden contacts:%s", e.getLocalizedMessage());
        }
        // phone is null when no row was read, when sync2 was null, or after a delete above.
        if (phone != null) {
            deleteHiddenContactByPhone(contactId, rawContactId, phone);
        }
    }

    /**
     * An empty stored phone is replaced by a string resource before the lookup. Otherwise only the
     * network portion is looked up, and a null portion ends the check. The hidden raw contact is
     * deleted when any lookup row carries a contact id other than contactId.
     */
    private void deleteHiddenContactByPhone(long contactId, long rawContactId, String phone) {
        String number;
        if (!ContactPermissionChecker.hasContactPermissions(this.context)) {
            Timber.i("Deleting hidden contacts : permission check failed");
            return;
        }
        if (Strings.isNullOrEmpty(phone)) {
            number = this.context.getString(StringIds.labelTwo);
        } else {
            number = getNetworkPortion(phone);
            if (number == null) {
                return;
            }
        }
        // Uri.encode keeps characters such as '#' or '/' in the number from breaking the filter
        // path.
        Uri withAppendedPath = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
        try {
            Cursor query = this.context.getContentResolver().query(withAppendedPath, null, null, null, null);
            try {
                int columnIndex = query.getColumnIndex("_id");
                boolean found = false;
                while (true) {
                    if (!query.moveToNext()) {
                        break;
                    } else if (query.getLong(columnIndex) != contactId) {
                        Timber.i("Found another contact from phone lookup for the same phone number as a hidden contact -- deleting");
                        found = true;
                        break;
                    }
                }
                if (found) {
                    Timber.i("deleting name id contact " + rawContactId + " for phone " + phone);
                    deleteHiddenContact(contactId, rawContactId);
                }
                if (query != null) {
                    query.close();
                }
            } catch (Throwable th) {
                if (query != null) {
                    query.close();
                }
                throw th;
            }
        } catch (IllegalStateException e) {
            Timber.e(e, "Error deleting hidden contact:%s", e.getLocalizedMessage());
        }
    }

    /**
     * Adds the account only when no account of this type is found. A SecurityException from that
     * lookup is logged and treated as "not found". After a successful add, a Settings row with
     * ungrouped_visible false hides the account's contacts that belong to no group, which is every
     * contact this class creates. If the account already existed, or adding it failed, no Settings
     * row is written.
     */
    private static void addHiddenAccountIfMissing(Context context) {
        AccountManager accountManager = AccountManager.get(context);
        try {
            if (accountManager.getAccountsByType("com.att.callprotect.account").length > 0) {
                Timber.d("Account exists");
                return;
            }
        } catch (SecurityException e) {
            Timber.e(e, "An error has occurred:%s", e.getLocalizedMessage());
        }
        Timber.d("Trying to add account");
        if (accountManager.addAccountExplicitly(new Account("ATT call protect", "com.att.callprotect.account"), "no-op-password", null)) {
            Timber.d("addAccountEx successfully and now trying to set account hidden");
            // A null client only logs, so the account then stays added without the visibility
            // setting.
            ContentProviderClient acquireContentProviderClient = context.getContentResolver().acquireContentProviderClient(ContactsContract.AUTHORITY_URI);
            if (acquireContentProviderClient == null) {
                Timber.e(new IllegalStateException(), "ContentProviderClient was null.");
                return;
            }
            ContentValues contentValues = new ContentValues();
            contentValues.put("account_name", "ATT call protect");
            contentValues.put("account_type", "com.att.callprotect.account");
            contentValues.put("ungrouped_visible", (Boolean) false);
            try {
                acquireContentProviderClient.insert(ContactsContract.Settings.CONTENT_URI, contentValues);
            } catch (RemoteException e2) {
                Timber.e(e2, "Could not set the account to hidden contact:%s", e2.getLocalizedMessage());
            } finally {
                // The client is released in every case, including after a RemoteException.
                acquireContentProviderClient.close();
            }
        }
    }

    /**
     * Only exactly ten characters are reformatted, so "5551234567" becomes "(555) 123-4567". Null,
     * shorter or longer input, and input with a country code, come back unchanged.
     */
    static String formatPhoneNumber(String phone) {
        if (phone == null || phone.length() != 10) {
            return phone;
        }
        return "(" + phone.substring(0, 3) + ") " + phone.substring(3, 6) + "-" + phone.substring(6);
    }

    /**
     * Values starting with "private" in any case are returned as they stand, since
     * extractNetworkPortion keeps only dialable characters and would strip the letters. Any other
     * value loses its separators and everything from the first post-dial character onward.
     */
    private static String getNetworkPortion(String phone) {
        if (phone.toLowerCase(Locale.getDefault()).startsWith("private")) {
            return phone;
        }
        return PhoneNumberUtils.extractNetworkPortion(phone);
    }

    /**
     * The drawable is chosen from the rating with the ThresholdsKt severity checks and must be a
     * BitmapDrawable, or the cast throws. It is then encoded as PNG, where the quality argument of
     * 100 has no effect because PNG is lossless.
     */
    private static byte[] getRiskPhotoBytes(Context context, int userRiskRating) {
        byte[] byteArray;
        Bitmap bitmap = ((BitmapDrawable) context.getResources().getDrawable(ThresholdsKt.isSeverityHigh(userRiskRating) ? DrawableIds.iconAlt : ThresholdsKt.isSeverityMedium(userRiskRating) ? DrawableIds.iconAlt : DrawableIds.icon, null)).getBitmap();
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
        byteArray = byteArrayOutputStream.toByteArray();
        return byteArray;
    }

    private static boolean isOlderThanThirtyDays(long timestamp) {
        // 2592000000 ms is 30 × 24 × 3600 × 1000. Equal to thirty days exactly is not older, and a
        // timestamp in the future is never older.
        return System.currentTimeMillis() - timestamp > 2592000000L;
    }

    /**
     * Runs the whole validation on the thread that subscribes and completes only afterwards.
     * Completable.create routes an exception thrown here to onError.
     */
    private void validateAndComplete(CompletableEmitter emitter) {
        validateHiddenContacts();
        emitter.onComplete();
    }

    /**
     * The aggregate contact id comes from the given URI, or, when the URI is null, from the first
     * phone-lookup match. An id of 0 means not found and returns false. The intent is filled only
     * when that contact also has a non-deleted raw contact in the hidden account. Only the first
     * such raw contact's data rows are used.
     */
    private boolean populateIntentForPhone(String phone, Uri uri, Intent intent) {
        long contactId;
        long rawContactId;
        Timber.i("trying to populate intent");
        if (!ContactPermissionChecker.hasContactPermissions(this.context)) {
            Timber.i("populateHiddenContactDataForPhone : permission check failed");
            return false;
        }
        if (uri == null) {
            Uri withAppendedPath = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phone));
            Cursor query = this.context.getContentResolver().query(withAppendedPath, new String[]{"_id"}, null, null, null);
            try {
                if (query.moveToFirst()) {
                    contactId = query.getLong(0);
                } else {
                    contactId = 0;
                }
            } finally {
                if (query != null) {
                    query.close();
                }
            }
        } else {
            Cursor query = this.context.getContentResolver().query(uri, new String[]{"_id"}, null, null, null);
            try {
                if (query.moveToFirst()) {
                    contactId = query.getLong(0);
                } else {
                    contactId = 0;
                }
            } finally {
                if (query != null) {
                    query.close();
                }
            }
        }
        if (contactId == 0) {
            return false;
        }
        // Uses the plain RawContacts URI, since this is only a read; the account and contact-id
        // conditions make this pick a hidden raw contact.
        Cursor rawQuery = this.context.getContentResolver().query(ContactsContract.RawContacts.CONTENT_URI, new String[]{"_id"}, buildSelection(contactId, 0L), buildSelectionArgs(contactId, 0L), null);
        try {
            if (rawQuery.moveToFirst()) {
                rawContactId = rawQuery.getLong(0);
            } else {
                rawContactId = 0;
            }
        } finally {
            if (rawQuery != null) {
                rawQuery.close();
            }
        }
        Timber.d("raw contact id: %d", rawContactId);
        if (rawContactId == 0) {
            return false;
        }
        // Data rows are selected by raw contact id alone, so every mimetype of that raw contact
        // reaches fillIntentFromCursor.
        Cursor dataQuery = this.context.getContentResolver().query(ContactsContract.Data.CONTENT_URI, null, "raw_contact_id=?", new String[]{String.valueOf(rawContactId)}, null);
        fillIntentFromCursor(dataQuery, intent);
        if (dataQuery != null) {
            dataQuery.close();
        }
        return true;
    }

    /**
     * Null or empty column values add no extra, so an existing extra of that name is left as it
     * was.
     */
    private static void putCursorFieldExtra(Intent intent, Cursor cursor, String column, String extraName) {
        String value = cursor.getString(cursor.getColumnIndex(column));
        Timber.d("got contact field value for " + column + ": " + value);
        if (!Strings.isNullOrEmpty(value)) {
            intent.putExtra(extraName, value);
        }
    }

    // Selection for raw contacts of the hidden account; a zero id leaves that condition out.
    private static String buildSelection(long contactId, long rawContactId) {
        // For example, contactId 7 and rawContactId 0 give "deleted=0 AND account_type=? AND
        // account_name=? AND contact_id=?".
        String selection = "deleted=0 AND account_type=? AND account_name=?";
        if (contactId != 0) {
            selection = "deleted=0 AND account_type=? AND account_name=?" + " AND contact_id=?";
        }
        if (rawContactId != 0) {
            return selection + " AND _id=?";
        }
        return selection;
    }

    /**
     * Arguments follow the placeholder order: account type, account name, contact id, raw id. With
     * contactId 7 and rawContactId 0 that is the two account values followed by "7".
     */
    private static String[] buildSelectionArgs(long contactId, long rawContactId) {
        ArrayList arrayList = new ArrayList();
        arrayList.add("com.att.callprotect.account");
        arrayList.add("ATT call protect");
        if (contactId != 0) {
            arrayList.add(String.valueOf(contactId));
        }
        if (rawContactId != 0) {
            arrayList.add(String.valueOf(rawContactId));
        }
        return (String[]) arrayList.toArray(new String[0]);
    }

    /**
     * Marks the caller as a sync adapter. A delete through this URI removes raw contacts outright
     * instead of only setting their deleted flag.
     */
    private static Uri getSyncAdapterRawContactsUri() {
        return ContactsContract.RawContacts.CONTENT_URI.buildUpon().appendQueryParameter("caller_is_syncadapter", "true").build();
    }

    /**
     * Nothing runs until subscription, and each subscription runs the full validation again.
     */
    Completable createValidationCompletable() {
        return Completable.create(emitter -> validateAndComplete(emitter));
    }

    /**
     * The non-empty phone check runs only after the permission check, so without permission an
     * empty phone returns null instead of throwing IllegalArgumentException. Null is also returned
     * when the number or URI does not lead to a hidden raw contact.
     */
    public Intent getAddToContactsIntentForPhone(String phone, Uri uri) {
        if (!ContactPermissionChecker.hasContactPermissions(this.context)) {
            Timber.i("addToContactsIntentForPhone : permission check failed");
            return null;
        }
        Preconditions.checkArgument(!Strings.isNullOrEmpty(phone));
        Intent intent = new Intent("android.intent.action.INSERT_OR_EDIT");
        intent.setType("vnd.android.cursor.item/contact");
        if (populateIntentForPhone(phone, uri, intent)) {
            return intent;
        }
        return null;
    }

    /**
     * Queues five inserts: the raw contact, then the listing-info, name, phone and photo rows. The
     * four data rows point back to index 0, so the raw contact insert must stay first.
     */
    public boolean createHiddenContact(HiddenContactItem hiddenContactItem, String cnam) {
        Preconditions.checkArgument(hiddenContactItem != null);
        if (!ContactPermissionChecker.hasContactPermissions(this.context)) {
            Timber.i("createHiddenContact : permission check failed");
            return false;
        }
        String phone = hiddenContactItem.getNumber();
        // The same count is stored in data4 of the listing-info row and picks the photo, and
        // fillIntentFromCursor later reads data4 back as the risk rating.
        String riskRating = String.valueOf(hiddenContactItem.getCount());
        String name = hiddenContactItem.getName();
        String location = hiddenContactItem.getTime();
        String threatLevel = hiddenContactItem.getNote();
        String carrierFlag = hiddenContactItem.getKind();
        Timber.d("Creating contact for phone: %s; cnam: %s; name: %s; location: %s; threatLevel: %s; Carrier Flag: %s", phone, cnam, name, location, threatLevel, carrierFlag);
        // Makes sure the account exists before raw contacts are inserted under it.
        addHiddenAccountIfMissing(this.context);
        ArrayList arrayList = new ArrayList();
        // sync2 keeps the raw phone for the duplicate check, and sync3 keeps the creation time in
        // milliseconds for getContactValidationType. Aggregation mode 3 is
        // RawContacts.AGGREGATION_MODE_DISABLED, so the provider does not merge this raw contact
        // into other contacts on its own.
        arrayList.add(ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI).withValue("account_type", "com.att.callprotect.account").withValue("account_name", "ATT call protect").withValue("sync1", cnam).withValue("sync2", phone).withValue("sync3", String.valueOf(System.currentTimeMillis())).withValue("aggregation_mode", String.valueOf(3)).build());
        arrayList.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI).withValueBackReference("raw_contact_id", 0).withValue("mimetype", "vnd.android.cursor.item/wp_listing_info").withValue("data1", name).withValue("data2", location).withValue("data3", threatLevel).withValue("data4", riskRating).withValue("data5", carrierFlag).build());
        arrayList.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI).withValueBackReference("raw_contact_id", 0).withValue("mimetype", "vnd.android.cursor.item/name").withValue("data1", name).build());
        arrayList.add(buildPhoneInsert(formatPhoneNumber(phone), 2, null).build());
        byte[] photo = getRiskPhotoBytes(this.context, Integer.parseInt(riskRating));
        arrayList.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI).withValueBackReference("raw_contact_id", 0).withValue("mimetype", "vnd.android.cursor.item/photo").withValue("data15", photo).build());
        try {
            // The authority "com.android.contacts" is ContactsContract.AUTHORITY. Either batch
            // exception returns false, and any failure is only logged.
            this.context.getContentResolver().applyBatch("com.android.contacts", arrayList);
        } catch (RemoteException e2) {
            Timber.e(e2, "Exception adding contact : %s", e2.getLocalizedMessage());
            return false;
        } catch (OperationApplicationException e3) {
            Timber.e(e3, "Exception adding contact : %s", e3.getLocalizedMessage());
            return false;
        }
        Timber.d("new hidden contact created");
        return true;
    }

    public void deleteAllHiddenContacts() {
        deleteContactsByAccountType("com.att.callprotect.account");
    }

    /**
     * Negative ids are refused with a log only. A zero id drops its condition from the selection,
     * so zero for both deletes every raw contact of the hidden account. Because the delete goes
     * through the sync-adapter URI, matched rows are removed at once, and failures are logged but
     * not reported to the caller.
     */
    public void deleteHiddenContact(long contactId, long rawContactId) {
        if (!ContactPermissionChecker.hasContactPermissions(this.context)) {
            Timber.i("deleteHiddenContact : permission check failed");
        } else if (contactId < 0 || rawContactId < 0) {
            Timber.e(new IllegalStateException(), "contactID and rawContactID should be greater than 0");
        } else {
            ArrayList arrayList = new ArrayList();
            ContentProviderOperation.Builder newDelete = ContentProviderOperation.newDelete(getSyncAdapterRawContactsUri());
            newDelete.withSelection(buildSelection(contactId, rawContactId), buildSelectionArgs(contactId, rawContactId));
            arrayList.add(newDelete.build());
            Timber.d("Deleting hidden contact. raw: " + rawContactId + "; cooked: " + contactId);
            try {
                this.context.getContentResolver().applyBatch("com.android.contacts", arrayList);
            } catch (RemoteException e) {
                Timber.e(e, "Exception deleting contact : %s", e.getLocalizedMessage());
            } catch (OperationApplicationException e2) {
                Timber.e(e2, "Exception deleting contact : %s", e2.getLocalizedMessage());
            }
        }
    }

    /**
     * Returns, as a string, the _id of the last row that the phone lookup gives, which is an
     * aggregate contact id. It returns null without permission, for a null or empty phone, or when
     * nothing matches.
     */
    public String lookupRawContactId(String phone) {
        if (!ContactPermissionChecker.hasContactPermissions(this.context)) {
            return null;
        }
        String contactId = null;
        if (!Strings.isNullOrEmpty(phone)) {
            Cursor query = this.context.getContentResolver().query(Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phone)), new String[]{"_id"}, null, null, null);
            if (query != null) {
                while (query.moveToNext()) {
                    contactId = query.getString(query.getColumnIndexOrThrow("_id"));
                }
                query.close();
            }
        }
        return contactId;
    }

    /**
     * Gives Device when permission is missing, when the contact has no hidden raw contact, or when
     * the query throws IllegalStateException. Otherwise it reads sync3 of the first hidden row:
     * empty means InvalidHidden, more than thirty days old means InvalidHidden, and anything else
     * means Hidden. A non-numeric sync3 throws NumberFormatException, which is not caught here.
     */
    public ContactValidationType getContactValidationType(long contactId) {
        Preconditions.checkArgument(contactId > 0);
        if (!ContactPermissionChecker.hasContactPermissions(this.context)) {
            Timber.i("Deleting hidden contacts : permission check failed");
            return ContactValidationType.Device;
        }
        Uri syncAdapterRawContactsUri = getSyncAdapterRawContactsUri();
        try {
            Cursor query = this.context.getContentResolver().query(syncAdapterRawContactsUri, new String[]{"sync1", "sync3"}, buildSelection(contactId, 0L), buildSelectionArgs(contactId, 0L), null);
            try {
                if (query == null || !query.moveToFirst()) {
                    return ContactValidationType.Device;
                }
                String createdAt = query.getString(query.getColumnIndex("sync3"));
                if (!Strings.isNullOrEmpty(createdAt)) {
                    return isOlderThanThirtyDays(Long.parseLong(createdAt)) ? ContactValidationType.InvalidHidden : ContactValidationType.Hidden;
                }
                return ContactValidationType.InvalidHidden;
            } finally {
                if (query != null) {
                    query.close();
                }
            }
        } catch (IllegalStateException e) {
            Timber.e(e, "Exception checking valid contact type.");
            return ContactValidationType.Device;
        }
    }

    /**
     * Permission is checked before the id, so a negative id without permission returns false
     * instead of throwing. An id of 0 drops the contact condition, and the result is then true
     * when any hidden raw contact exists.
     */
    public boolean isHiddenContact(long contactId) {
        if (!ContactPermissionChecker.hasContactPermissions(this.context)) {
            return false;
        }
        Preconditions.checkArgument(contactId >= 0);
        Uri uri = ContactsContract.RawContacts.CONTENT_URI;
        Cursor query = this.context.getContentResolver().query(uri, null, buildSelection(contactId, 0L), buildSelectionArgs(contactId, 0L), null);
        try {
            if (query != null && query.moveToFirst()) {
                Timber.d("found hidden contact for id %d", Long.valueOf(contactId));
                return true;
            }
        } finally {
            if (query != null) {
                query.close();
            }
        }
        Timber.d("didnt find hidden contact for id %d", Long.valueOf(contactId));
        return false;
    }

    /**
     * Takes the _id of the first row the URI yields. No row, or an _id of 0, returns false before
     * the hidden-account check runs.
     */
    public boolean isHiddenContactUri(Uri uri) {
        if (!ContactPermissionChecker.hasContactPermissions(this.context)) {
            Timber.i("isHiddenContact uri : permission check failed");
            return false;
        }
        Cursor query = this.context.getContentResolver().query(uri, new String[]{"_id"}, null, null, null);
        long contactId = 0;
        try {
            if (query != null && query.moveToFirst()) {
                contactId = query.getLong(query.getColumnIndex("_id"));
            }
        } finally {
            if (query != null) {
                query.close();
            }
        }
        Timber.d("isHiddenContact - Got contactId for uri : %d", contactId);
        if (contactId == 0) {
            return false;
        }
        return isHiddenContact(contactId);
    }

    /**
     * Returns its argument unchanged; null stays null.
     */
    public String normalizePhoneNumber(String phone) {
        return phone;
    }
}
