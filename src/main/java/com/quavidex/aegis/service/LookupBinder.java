package com.quavidex.aegis.service;

import android.content.Intent;
import android.net.Uri;

import lookup.aidl.a;

import com.google.common.base.Strings;
import com.quavidex.aegis.manager.HiddenContactManager;

public class LookupBinder extends a.a_2 {

    private final HiddenContactManager contactsManager;
    private final OemBlockHandler oemBlockHandler;

    LookupBinder(HiddenContactManager contactsManager, OemBlockHandler oemBlockHandler) {
        this.contactsManager = contactsManager;
        this.oemBlockHandler = oemBlockHandler;
    }

    @Override
    public Intent P0(String normalizedPhoneNumber, String lookupUri) {
        timber.log.Timber.d("addToContactsIntentForPhoneLookupUri called remotely");
        Uri uri = Strings.isNullOrEmpty(lookupUri) ? null : Uri.parse(lookupUri);
        return contactsManager.getAddToContactsIntentForPhone(normalizedPhoneNumber, uri);
    }

    @Override
    public String S(String cnapName) {
        timber.log.Timber.d("beautifyCnapName called remotely");
        contactsManager.normalizePhoneNumber(cnapName);
        return cnapName;
    }

    @Override
    public String a(String phoneNumberE164) {
        return oemBlockHandler.getBlockStatus(phoneNumberE164);
    }

    @Override
    public boolean b() {
        return oemBlockHandler.isBlockingAvailable();
    }

    @Override
    public void d(String phoneNumber, boolean block, long timeStamp) {
        oemBlockHandler.handleOemRequest(phoneNumber, block, timeStamp);
    }

    @Override
    public boolean e2(String uri) {
        timber.log.Timber.d("isNameIDContactByUriString called remotely");
        return contactsManager.isHiddenContactUri(Uri.parse(uri));
    }

    @Override
    public boolean w1(long contactId) {
        timber.log.Timber.d("isNameIDContact called remotely");
        return contactsManager.isHiddenContact(contactId);
    }

    @Override
    public void z0(String number, long resultCode) {
        oemBlockHandler.reportFromOem(number);
    }
}
