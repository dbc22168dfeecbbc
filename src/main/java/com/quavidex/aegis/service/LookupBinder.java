/*
 * Binder handed to clients that bind to LookupServiceImpl. Each method forwards to
 * HiddenContactManager or OemBlockHandler and returns the delegate's result unchanged. Remote
 * calls arrive on binder threads, and lookupName blocks until the block-status query emits.
 */
package com.quavidex.aegis.service;

import android.content.Intent;
import android.net.Uri;

import lookup.aidl.LookupService;

import com.google.common.base.Strings;
import com.quavidex.aegis.manager.HiddenContactManager;

public class LookupBinder extends LookupService.Stub {

    private final HiddenContactManager contactsManager;
    private final OemBlockHandler oemBlockHandler;

    LookupBinder(HiddenContactManager contactsManager, OemBlockHandler oemBlockHandler) {
        this.contactsManager = contactsManager;
        this.oemBlockHandler = oemBlockHandler;
    }

    @Override
    public Intent createIntent(String normalizedPhoneNumber, String lookupUri) {
        timber.log.Timber.d("addToContactsIntentForPhoneLookupUri called remotely");
        // A null or empty lookupUri becomes a null Uri instead of being parsed.
        Uri uri = Strings.isNullOrEmpty(lookupUri) ? null : Uri.parse(lookupUri);
        return contactsManager.getAddToContactsIntentForPhone(normalizedPhoneNumber, uri);
    }

    @Override
    public String normalize(String cnapName) {
        timber.log.Timber.d("beautifyCnapName called remotely");
        return contactsManager.normalizePhoneNumber(cnapName);
    }

    @Override
    public String lookupName(String phoneNumberE164) {
        // Returns OemBlockHandler's status string, which is UNBLOCKED when blocking is unavailable
        // or the number is rejected.
        return oemBlockHandler.getBlockStatus(phoneNumberE164);
    }

    @Override
    public boolean isReady() {
        return oemBlockHandler.isBlockingAvailable();
    }

    @Override
    public void logEvent(String phoneNumber, boolean block, long timeStamp) {
        oemBlockHandler.handleOemRequest(phoneNumber, block, timeStamp);
    }

    @Override
    public boolean isBlocked(String uri) {
        timber.log.Timber.d("isNameIDContactByUriString called remotely");
        // Uri.parse throws on null, so callers must pass a non-null string.
        return contactsManager.isHiddenContactUri(Uri.parse(uri));
    }

    @Override
    public boolean hasPendingLookup(long contactId) {
        timber.log.Timber.d("isNameIDContact called remotely");
        return contactsManager.isHiddenContact(contactId);
    }

    @Override
    public void saveResult(String number, long resultCode) {
        // The resultCode is ignored. The number opens the report screen, or, when empty, gets an
        // invalid-number failure broadcast.
        oemBlockHandler.reportFromOem(number);
    }
}
