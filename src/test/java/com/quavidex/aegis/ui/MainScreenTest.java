/*
 * Each test seeds the server's profiles, call log and reports, signs in through AppHost, and opens
 * MainScreenActivity as visible. It then drives the views, reading shown text through
 * AppHost.texts and started activities through lastStarted. Started activities do not run by
 * themselves, so tests that follow one into its screen build it with Robolectric from the started
 * intent. runUntil waits on loading from the server before each check. The height qualifier gives
 * the window room for rows; findViewHolderForAdapterPosition returns null for rows that are not
 * laid out.
 */
package com.quavidex.aegis.ui;

import android.Manifest;
import android.content.Intent;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.att.callprotect.R;
import com.google.android.material.tabs.TabLayout;
import com.quavidex.aegis.model.CallNotification;
import com.quavidex.aegis.ui.contactdetails.ContactDetailActivity;
import com.quavidex.aegis.ui.lookup.LookupUpsellFragment;
import com.quavidex.aegis.ui.mspromo.MobileSecurityPromoActivity;
import com.quavidex.aegis.ui.setting.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import host.AddressBook;
import host.AppHost;
import host.ServerTest;

import static host.AppHost.lastStarted;
import static host.AppHost.runUntil;
import static host.AppHost.texts;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * For a line signed in to Basic: the main screen, its call log (merged with
 * the device's contacts) and filters,
 * a caller's details opened from the call log, blocking and unblocking there (and a private
 * caller's, as its notification opens them), and the lookup tab
 * (the upsell; for a line that took the Plus trial, a lookup that joins the history); the
 * companion-app promotion, which the call log opens on the third visit.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class MainScreenTest extends ServerTest {
    /**
     * One hour in milliseconds, used to space logged calls; for example, 3 × HOUR places a call
     * 10,800,000 ms in the past.
     */
    private static final long HOUR = 3_600_000L;

    private FragmentActivity openMainScreen() throws InterruptedException {
        AppHost.signInToBasic(server);
        // visible() attaches the window, so views are laid out and isShown checks and RecyclerView
        // rows work.
        return Robolectric.buildActivity(MainScreenActivity.class).setup().visible().get();
    }

    @Test
    public void mainScreenOpensItsTabsSyncsAndLeadsToSettings() throws Exception {
        FragmentActivity main = openMainScreen();
        // Waits for both the push-token registration (204) and the call-log fetch (200) in the
        // server's request log before checking the tabs.
        assertTrue(runUntil(() -> server.requestLog().toString().contains("POST /cloud/v3/carriers/att/ctns/" + server.line() + "/pushToken/register 204")
                && server.requestLog().toString().contains("GET /cloud/v3/carriers/att/ctns/" + server.line() + "/call_log 200")));
        assertEquals(3, ((TabLayout) main.findViewById(R.id.sliding_tabs)).getTabCount());

        // Drains any intent started earlier, so the next lastStarted can only be the one the menu
        // click starts.
        lastStarted();
        shadowOf(main).clickMenuItem(R.id.action_settings);
        assertEquals(SettingsActivity.class.getName(), lastStarted().getComponent().getClassName());
        // the debug tools show only in a debug configuration, and this is the release one
        assertFalse(((Toolbar) main.findViewById(R.id.toolbar)).getMenu().findItem(R.id.debug_logout).isVisible());
    }

    @Test
    public void theCallLogsDelayOpensTheCompanionAppPromotionOnTheThirdVisit() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS);
        AppHost.signInToBasic(server);
        // two of the three visits the promotion waits for are made
        AppHost.appSettings().setMobileSecurityPromoCountdown(1);
        Robolectric.buildActivity(MainScreenActivity.class).setup().visible();
        // Discards whatever was started earlier; the wait below then takes the first intent
        // started after that.
        lastStarted();
        Intent[] opened = new Intent[1];
        // The assignment inside the lambda keeps the intent that ended the wait.
        assertTrue(runUntil(() -> (opened[0] = lastStarted()) != null));
        assertEquals(MobileSecurityPromoActivity.class.getName(), opened[0].getComponent().getClassName());
    }

    @Test
    public void callLogShowsTheServersCallsAndItsFiltersNarrowThem() throws Exception {
        server.addProfile("1/2065550166", "Fraud Caller", "FRAUD");
        server.logCall(server.line(), "+12065550166", "Answer", System.currentTimeMillis() - 3 * HOUR);
        server.logCall(server.line(), "+12065550142", "Answer", System.currentTimeMillis() - 2 * HOUR);
        server.logCall(server.line(), "+12065550177", "ManualBlocked", System.currentTimeMillis() - HOUR);
        // the device's contact for one of the numbers names its call
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        AddressBook.install();
        AddressBook.CONTACTS.put("+12065550142", "Aunt May");
        FragmentActivity main = openMainScreen();
        RecyclerView list = main.findViewById(R.id.call_log_recycler_view);
        // "Aunt May" comes from the device contact for +12065550142, and the blocked call's number
        // shows in dotted form.
        assertTrue(runUntil(() -> texts(list).contains("Aunt May") && texts(list).contains("206.555.0177")));

        // The blocked filter keeps only the ManualBlocked call. The result of the wait is not
        // asserted; the assertions after it report which text is wrong.
        main.findViewById(R.id.img_blocked).performClick();
        runUntil(() -> !texts(list).contains("Aunt May"));
        assertTrue(texts(list).contains("206.555.0177"));
        assertFalse(texts(list).contains("Aunt May"));

        // The identified filter keeps the call with the server's fraud profile and drops the
        // blocked one.
        main.findViewById(R.id.img_identified).performClick();
        runUntil(() -> !texts(list).contains("206.555.0177"));
        assertTrue(texts(list).contains("Fraud Caller"));
        assertFalse(texts(list).contains("206.555.0177"));
    }

    @Test
    public void aCallerFromTheCallLogShowsItsDetailsAndCommunityReports() throws Exception {
        server.addProfile("1/2065550166", "Fraud Caller", "FRAUD");
        server.logCall(server.line(), "+12065550166", "Answer", System.currentTimeMillis() - HOUR);
        // The caller gets one report, so the details must show it with no second row and no links.
        server.addReport("+12065550166", 9, "Asked for my bank card");
        FragmentActivity main = openMainScreen();
        RecyclerView list = main.findViewById(R.id.call_log_recycler_view);
        runUntil(() -> texts(list).contains("Fraud Caller"));
        lastStarted();
        // rows: the filter tiles, the day's section, the call
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent details = lastStarted();
        assertEquals(ContactDetailActivity.class.getName(), details.getComponent().getClassName());

        // The started intent is built into a real ContactDetailActivity so its contents can be
        // checked.
        FragmentActivity screen = Robolectric.buildActivity(ContactDetailActivity.class, details).setup().visible().get();
        assertTrue(runUntil(() -> texts(screen.getWindow().getDecorView()).contains("Asked for my bank card")));
        assertTrue(texts(screen.getWindow().getDecorView()).contains("Fraud Caller"));
        // one report and one call: no empty-list text, no second report or activity row, no "see all" link
        String shown = texts(screen.getWindow().getDecorView());
        assertFalse(shown.contains("No comments yet") || shown.contains("See all reports") || shown.contains("View all activity")
                || screen.findViewById(R.id.report_item2).isShown() || screen.findViewById(R.id.recent_item_2).isShown());
    }

    @Test
    public void theDetailsBlockAndUnblockTheCaller() throws Exception {
        server.logCall(server.line(), "+12065550142", "Answer", System.currentTimeMillis() - HOUR);
        FragmentActivity main = openMainScreen();
        RecyclerView list = main.findViewById(R.id.call_log_recycler_view);
        runUntil(() -> texts(list).contains("206.555.0142"));
        lastStarted();
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        FragmentActivity details = Robolectric.buildActivity(ContactDetailActivity.class, lastStarted()).setup().visible().get();
        assertTrue(runUntil(() -> details.findViewById(R.id.contact_block_button) != null));

        // The same button blocks and unblocks. After the first click it reads "Unblock", and a
        // second click removes the number from the deny list.
        details.findViewById(R.id.contact_block_button).performClick();
        assertTrue(runUntil(() -> server.denyList(server.line()).toString().contains("2065550142")));
        assertTrue(runUntil(() -> texts(details.getWindow().getDecorView()).contains("Unblock")));
        details.findViewById(R.id.contact_block_button).performClick();
        assertTrue(runUntil(() -> !server.denyList(server.line()).toString().contains("2065550142")));
    }

    @Test
    public void thePrivateCallersDetailsBlockIt() throws Exception {
        AppHost.signInToBasic(server);
        // the private caller's details, as its blocked-call notification opens them
        Intent privateCaller = new ContactDetailActivity.Builder().setPrivateCallerHash("cHJpdmF0ZQ")
                .setCallType(CallNotification.CallType.FLAGGED).build(RuntimeEnvironment.getApplication());
        FragmentActivity details = Robolectric.buildActivity(ContactDetailActivity.class, privateCaller).setup().visible().get();
        assertTrue(runUntil(() -> details.findViewById(R.id.contact_block_button) != null));
        details.findViewById(R.id.contact_block_button).performClick();
        assertTrue(runUntil(() -> server.denyList(server.line()).toString().contains("cHJpdmF0ZQ")));
    }

    @Test
    public void lookupTabOffersTheUpgradeToABasicLine() throws Exception {
        FragmentActivity main = openMainScreen();
        ((TabLayout) main.findViewById(R.id.sliding_tabs)).getTabAt(2).select();
        // After the third tab is selected, waits for the fragment tagged f2 to exist; for a Basic
        // line it must be the upsell.
        runUntil(() -> main.getSupportFragmentManager().findFragmentByTag("f2") != null);
        Fragment lookup = main.getSupportFragmentManager().findFragmentByTag("f2");
        assertTrue(lookup instanceof LookupUpsellFragment);
        assertTrue(lookup.isVisible());
    }

    @Test
    public void aPlusLineLooksUpANumberAndKeepsItInTheHistory() throws Exception {
        server.addProfile("1/2065550199", "Acme Plumbing", "OK");
        AppHost.signInToBasic(server);
        // Accepting the Plus trial replaces the upsell on the lookup tab with the search bar.
        AppHost.acceptPlusTrial();

        FragmentActivity main = Robolectric.buildActivity(MainScreenActivity.class).setup().visible().get();
        ((TabLayout) main.findViewById(R.id.sliding_tabs)).getTabAt(2).select();
        assertTrue(runUntil(() -> main.findViewById(R.id.lookup_search_bar_edit_text) != null));
        android.widget.EditText search = main.findViewById(R.id.lookup_search_bar_edit_text);
        search.setText("2065550199");
        lastStarted();
        // The search runs on the keyboard's search action, not on typing. It opens the details
        // screen and adds the name to the history list.
        search.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        Intent[] opened = new Intent[1];
        assertTrue(runUntil(() -> (opened[0] = lastStarted()) != null));
        assertEquals(ContactDetailActivity.class.getName(), opened[0].getComponent().getClassName());
        assertTrue(runUntil(() -> texts(main.findViewById(R.id.lookup_history_recycler_view)).contains("Acme Plumbing")));
    }
}
