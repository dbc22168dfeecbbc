/*
 * Puts a fraud profile on the server, installs the test address book with contacts permissions,
 * and signs in. It then starts the lookup service as a dialer would, passing the number, the
 * communication type and a ResultReceiver as intent extras. The test waits for the receiver's
 * result code and for a raw contact to appear.
 */
package com.quavidex.aegis.service;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import host.AddressBook;
import host.AppHost;
import host.ServerTest;

import static host.AppHost.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A dialer's incoming-call lookup of a risky number gets the hidden-contact answer back,
 * and the hidden contact is written to the device's address book.
 */
@RunWith(RobolectricTestRunner.class)
public class NameIdLookupTest extends ServerTest {
    @Test
    public void anIncomingCallOfARiskyNumberGetsItsHiddenContact() throws Exception {
        server.addProfile("1/2065550166", "Fraud Caller", "FRAUD");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS);
        AddressBook.install();
        AppHost.signInToBasic(server);

        // A one-element array lets the anonymous receiver store the code; 0 means no answer yet,
        // and the wait below relies on that.
        int[] answer = {0};
        // A ResultReceiver with a handler posts its result to that handler, so the answer arrives
        // only when the main looper runs.
        ResultReceiver dialer = new ResultReceiver(new Handler(Looper.getMainLooper())) {
            @Override
            protected void onReceiveResult(int resultCode, Bundle resultData) {
                answer[0] = resultCode;
            }
        };
        LookupServiceImpl service = Robolectric.buildService(LookupServiceImpl.class).create().get();
        service.onStartCommand(new Intent().putExtra("NAME_ID_PHONE_KEY", "2065550166")
                .putExtra("NAME_ID_COMUNICATION_TYPE_KEY", "incall").putExtra("NAME_ID_RESULT_RECEIVER_KEY", dialer), 0, 1);

        assertTrue(runUntil(() -> answer[0] != 0));
        // The risky number must come back with result code 2.
        assertEquals(2, answer[0]);
        assertTrue(runUntil(() -> !AddressBook.RAW_CONTACTS.isEmpty()));
        // The raw contact is written under the app's account type, and its sync2 column holds the
        // looked-up number.
        assertEquals("com.att.callprotect.account", AddressBook.RAW_CONTACTS.get(0).getAsString("account_type"));
        assertTrue(AddressBook.RAW_CONTACTS.get(0).getAsString("sync2").contains("2065550166"));
    }
}
