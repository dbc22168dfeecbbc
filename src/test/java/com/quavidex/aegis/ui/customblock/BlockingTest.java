/*
 * Drives the blocking screens under Robolectric against the test server that ServerTest provides,
 * and checks the server's stored state after each UI action. Each test signs the line in to Basic,
 * builds the activity it needs, taps views, and waits with runUntil until the server's deny list
 * or blocking actions change. Robolectric does not launch activities started for result. So the
 * tests build the started activity from its recorded intent and hand its result back with
 * receiveResult. openBlockMenuSource opens the floating block menu and taps one source in its
 * dialog; pickAndBlock adds the picker screen on top of that.
 */
package com.quavidex.aegis.ui.customblock;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.PreferenceManager;

import com.att.callprotect.R;
import com.github.clans.fab.FloatingActionMenu;
import com.google.android.material.tabs.TabLayout;
import com.quavidex.aegis.model.CallLogItem;
import com.quavidex.aegis.ui.MainScreenActivity;
import com.quavidex.aegis.ui.contactdetails.ContactDetailActivity;
import com.quavidex.aegis.ui.contactdetails.ContactDetailToolbarController;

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

import static host.AppHost.clickText;
import static host.AppHost.lastStarted;
import static host.AppHost.runUntil;
import static host.AppHost.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * For a line signed in to Basic: the spam-category settings of the block tab, the
 * custom block list with the server's rules, private callers included, one unblocked from its
 * details, and numbers blocked by hand, the fifth reaching the rating threshold, or
 * picked from the call log and the contacts.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class BlockingTest extends ServerTest {
    /**
     * Substring test on the string form of the current line's deny list. Passing bare digits such
     * as "2065550177" therefore also matches an entry stored as "+12065550177". An empty list
     * yields false.
     */
    private boolean denies(String digits) {
        return server.denyList(server.line()).toString().contains(digits);
    }

    /**
     * Set by openBlockTab and read by the category test to find its dialog fragment. It is null
     * until openBlockTab has run.
     */
    private FragmentActivity main;

    /** The block tab of the main screen, for a line signed in to Basic. */
    private View openBlockTab() throws InterruptedException {
        // Signing in comes first, so the main screen is created for a line that is already signed
        // in.
        AppHost.signInToBasic(server);
        main = Robolectric.buildActivity(MainScreenActivity.class).setup().visible().get();
        ((TabLayout) main.findViewById(R.id.sliding_tabs)).getTabAt(1).select();
        // Returns the decor view, so text lookups cover the whole window, including its tabs.
        return main.getWindow().getDecorView();
    }

    @Test
    public void aSpamCategoryChangeIsSavedOnTheServer() throws Exception {

        View screen = openBlockTab();
        // The assertion fails the test if the helper reports that it could not tap the row.
        assertTrue(AppHost.clickTextOnceTappable(screen, "Fraud risk"));
        // The category dialog is shown as a fragment after the tap. The test waits until the
        // fragment is found, because requireDialog would fail before that.
        runUntil(() -> AppHost.shownFragment(main, CustomBlockingDialogFragment.class) != null);
        AppHost.shownFragment(main, CustomBlockingDialogFragment.class).requireDialog().findViewById(R.id.allow_category).performClick();
        // The server keeps one action per category name; the tap must map "Fraud" to "Allow".
        assertTrue(runUntil(() -> "Allow".equals(server.blockingActions(server.line()).get("Fraud"))));
    }

    @Test
    public void theBlockListShowsTheServersRulesAndUnblocksFromTheDetails() throws Exception {
        // Two rules: one keyed by number, and one with a null number and an encoded value instead.
        // The list must show the first rule's number and the second rule's label.
        server.addDenyRule(server.line(), "+12065550177", null, "Pushy seller");
        server.addDenyRule(server.line(), null, "cHJpdmF0ZQ", "Private caller");
        View tab = openBlockTab();
        // Called once before the tap, so the next call returns the intent that the "My block list"
        // tap starts.
        lastStarted();
        assertTrue(AppHost.clickTextOnceTappable(tab, "My block list"));
        // The block list is built from the intent the tab started, not created directly.
        FragmentActivity list = Robolectric.buildActivity(CustomBlockListActivity.class, lastStarted()).setup().visible().get();
        View screen = list.getWindow().getDecorView();
        // The list shows numbers dot-formatted, so the stored "+12065550177" appears as
        // "206.555.0177".
        assertTrue(runUntil(() -> texts(screen).contains("206.555.0177") && texts(screen).contains("Private caller")));

        clickText(screen, "206.555.0177");
        // The details screen is started for result, so its intent is taken from the for-result
        // queue.
        Intent opened = shadowOf(list).getNextStartedActivityForResult().intent;
        ContactDetailActivity details = Robolectric.buildActivity(ContactDetailActivity.class, opened).setup().visible().get();
        // The button reads "Unblock" only once the details screen knows the number is blocked, so
        // the click below unblocks it.
        assertTrue(runUntil(() -> texts(details.getWindow().getDecorView()).contains("Unblock")));
        details.findViewById(R.id.contact_block_button).performClick();
        // The unblock is checked on the server: the digits must leave the deny list.
        assertTrue(runUntil(() -> !denies("2065550177")));
        // The details screen's result code goes back to the list with no data intent. After that,
        // the list must drop the row.
        shadowOf(list).receiveResult(opened, shadowOf(details).getResultCode(), null);
        assertTrue(runUntil(() -> !texts(screen).contains("206.555.0177")));
    }

    /**
     * Scans every dialog Robolectric recorded as shown and returns the first one still showing
     * that holds the number source view. That view identifies the block menu's dialog. It returns
     * null while no such dialog shows, so callers poll it with runUntil.
     */
    private static android.app.Dialog fabDialog() {
        for (android.app.Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown.isShowing() && shown.findViewById(R.id.fab_number) != null) return shown;
        }
        return null;
    }

    @Test
    public void aNumberBlockedByHandJoinsTheDenyListAndAnInvalidOneIsRefused() throws Exception {
        AppHost.signInToBasic(server);
        Application app = RuntimeEnvironment.getApplication();
        // four numbers blocked before: the fifth reaches the rating threshold
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("USER_BLOCKED_NUMBERS_COUNT", 4).commit();
        // The list is built with no intent, directly on the signed-in line.
        FragmentActivity list = Robolectric.buildActivity(CustomBlockListActivity.class).setup().visible().get();
        // The empty container becomes visible once the list has loaded an empty deny list. The
        // menu is only used after that.
        runUntil(() -> list.findViewById(R.id.emptyContainer).getVisibility() == View.VISIBLE);
        openBlockMenuSource(list, R.id.fab_number);
        // The manual-block dialog is added under this tag after the tap. The lookup below relies
        // on the same tag.
        runUntil(() -> list.getSupportFragmentManager().findFragmentByTag("manual_block_dialog_tag") != null);
        AlertDialog manual = (AlertDialog) ((DialogFragment) list.getSupportFragmentManager()
                .findFragmentByTag("manual_block_dialog_tag")).requireDialog();
        EditText number = manual.findViewById(R.id.block_number_edit);

        // A number that does not start with a valid area code must keep the dialog open with its
        // error shown.
        number.setText("0005550100");
        manual.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(View.VISIBLE, manual.findViewById(R.id.error_msg).getVisibility());

        // A valid ten-digit number is accepted and sent to the server.
        number.setText("2065550188");
        manual.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(runUntil(() -> denies("2065550188")));
        // A size of 1 proves that the refused number never reached the deny list.
        assertEquals(1, server.denyList(server.line()).size());
        // the review flow asks the Play Store (not on the host) for its in-app review
        assertEquals("com.google.android.finsky.BIND_IN_APP_REVIEW_SERVICE", shadowOf(app).peekNextStartedService().getAction());
    }

    @Test
    public void numbersPickedFromTheCallLogAndTheContactsJoinTheDenyList() throws Exception {
        // A call logged one hour earlier gives the call-log picker a row to show.
        server.logCall(server.line(), "+12065550142", "Answer", System.currentTimeMillis() - 3_600_000L);
        // Contacts permissions are granted before the address book is installed, so the contact
        // picker can read it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS);
        AddressBook.install();
        AddressBook.CONTACTS.put("+12065550143", "Aunt May");
        AppHost.signInToBasic(server);
        FragmentActivity list = Robolectric.buildActivity(CustomBlockListActivity.class).setup().visible().get();
        // Waiting for the empty state ensures the first load has finished before the menu is
        // opened.
        runUntil(() -> list.findViewById(R.id.emptyContainer).getVisibility() == View.VISIBLE);

        // The call-log row is found by its dot-formatted number; the contact row below is found by
        // its name.
        pickAndBlock(list, R.id.fab_calllog, "206.555.0142");
        assertTrue(runUntil(() -> denies("2065550142")));
        pickAndBlock(list, R.id.fab_contact, "Aunt May");
        // Blocking the contact stores that contact's number, so the check is on the digits and not
        // on the name.
        assertTrue(runUntil(() -> denies("2065550143")));
    }

    /** Opens the block list's menu and taps one of its sources. */
    private static void openBlockMenuSource(FragmentActivity list, int source) throws InterruptedException {
        // Closing first, without animation, means the open below starts from a closed menu
        // whatever an earlier call left behind.
        FloatingActionMenu menu = list.findViewById(R.id.fabMenu);
        menu.close(false);
        menu.open(false);
        // The menu's sources live in a dialog, so the test waits until fabDialog finds it.
        runUntil(() -> fabDialog() != null);
        fabDialog().findViewById(source).performClick();
    }

    /** Opens the block menu's source, picks the row that shows the text and blocks it. */
    private static void pickAndBlock(FragmentActivity list, int source, String shown) throws InterruptedException {
        openBlockMenuSource(list, source);
        // The source starts the picker for result, so its intent is read from the for-result
        // queue.
        Intent opened = shadowOf(list).getNextStartedActivityForResult().intent;
        FragmentActivity pick = Robolectric.buildActivity(BlockFromActivity.class, opened).setup().visible().get();
        assertTrue(runUntil(() -> texts(pick.getWindow().getDecorView()).contains(shown)));
        clickText(pick.getWindow().getDecorView(), shown);
        // The block menu item on the picker sets the picker's result. Both the code and the data
        // intent are handed back below.
        shadowOf(pick).clickMenuItem(R.id.action_block);
        shadowOf(list).receiveResult(opened, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
    }

    @Test
    public void aFraudCallersDetailsHaveTheScamRedToolbar() {
        // The toolbar and controller need the app theme, so they are built on a themed context
        // rather than on the bare application.
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_Aegis);
        Toolbar toolbar = new Toolbar(context);
        ContactDetailToolbarController controller = new ContactDetailToolbarController(context);
        controller.setUpToolbar(toolbar);
        // The fraud type must set a plain color background. The cast to ColorDrawable fails for
        // any other drawable.
        controller.setToolbarColor(CallLogItem.CallLogType.FRAUD);
        assertEquals(context.getColor(R.color.scam_dark_red), ((ColorDrawable) toolbar.getBackground()).getColor());
    }
}
