/*
 * Drives the unknown-callers setting end to end for a signed-in Basic line with contacts in the
 * address book. choose opens the block tab and the unknown-callers screen, taps a row, and
 * confirms the dialogs. Because Robolectric neither binds services nor delivers activity results,
 * choose then wires the upload service's binder and returns the screen's result to the main
 * screen. After each step the test checks the server's non-contacts setting and the contacts
 * stored for the line.
 */
package com.quavidex.aegis.ui.ncb;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.att.callprotect.R;
import com.google.android.material.tabs.TabLayout;
import com.quavidex.aegis.data.db.room.RoomConverters;
import com.quavidex.aegis.service.ncb.UnknownCallersContactUploadService;
import com.quavidex.aegis.ui.MainScreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import host.AddressBook;
import host.AppHost;
import host.ServerTest;

import java.util.Collections;

import static host.AppHost.clickText;
import static host.AppHost.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * For a line signed in to Basic whose address book holds contacts: sending unknown callers
 * to voicemail uploads the hashed contacts and sets the non-contacts action, a new contact is
 * synced when the main screen opens, and allowing unknown callers again deletes them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class UnknownCallersTest extends ServerTest {
    /**
     * Reassigned on every call to choose. The result is delivered to this instance.
     */
    private FragmentActivity main;

    /** Opens the main screen's block tab and the unknown-callers screen from it, and picks the row. */
    private void choose(String setting) throws InterruptedException {
        main = Robolectric.buildActivity(MainScreenActivity.class).setup().visible().get();
        ((TabLayout) main.findViewById(R.id.sliding_tabs)).getTabAt(1).select();
        assertTrue(AppHost.clickTextOnceTappable(main.getWindow().getDecorView(), "Unknown callers"));
        // peek leaves the intent queued; the intent also supplies the component used for binding
        // below.
        Intent opened = shadowOf(main).peekNextStartedActivityForResult().intent;
        Activity screen = Robolectric.buildActivity(UnknownCallersActivity.class, opened).setup().visible().get();
        RecyclerView rows = screen.findViewById(R.id.unknownCallers_recyclerview);
        // The test waits until both setting rows are bound, so the click finds its text.
        runUntil(() -> rows.getChildCount() == 2);
        clickText(rows, setting);
        // Confirms at most three dialogs, stopping as soon as the screen finishes. Idling the main
        // looper after each click lets the next dialog appear before the latest one is read.
        for (int dialogs = 0; dialogs < 3 && !screen.isFinishing(); dialogs++) {
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        // the system binds the block tab's upload service and hands the result back
        UnknownCallersContactUploadService service = Robolectric.buildService(UnknownCallersContactUploadService.class).create().get();
        // The binder is registered under the intent's component before the result is delivered.
        // That way the bind the result leads to finds it.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                opened.getComponent(), service.onBind(opened));
        shadowOf(main).receiveResult(opened, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    @Test
    public void voicemailUploadsTheContactsWhichSyncAndAllowDeletes() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS);
        AddressBook.install();
        // One contact in the book means the first upload leaves exactly one stored contact.
        AddressBook.CONTACTS.put("+12065550111", "Ann");
        AppHost.signInToBasic(server);

        choose("Voicemail");
        assertTrue(runUntil(() -> "Voicemail".equals(server.nonContactsConfig(server.line()))));
        assertEquals(1, server.contacts(server.line()).size());

        AddressBook.CONTACTS.put("+12065550112", "Bob");
        // A newly created main screen, not made visible, is enough to start syncing the added
        // contact. The server count then goes from 1 to 2.
        Robolectric.buildActivity(MainScreenActivity.class).setup();
        assertTrue(runUntil(() -> server.contacts(server.line()).size() == 2));

        choose("Allow");
        // Allowing unknown callers again must delete every uploaded contact, and the setting must
        // read "Allow".
        assertTrue(runUntil(() -> server.contacts(server.line()).isEmpty()));
        assertEquals("Allow", server.nonContactsConfig(server.line()));
    }

    @Test
    public void anEmptyUploadedContactSetIsStoredAndReadBackEmpty() {
        RoomConverters converters = new RoomConverters();
        // Round trip through both converters: an empty set written out must read back as an empty
        // set.
        assertTrue(converters.stringToNcbSet(converters.ncbSetToString(Collections.emptySet())).isEmpty());
    }
}
