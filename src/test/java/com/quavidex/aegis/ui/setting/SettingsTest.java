/*
 * Exercises the settings screens for a signed-in Basic line. Each test drives the UI and then
 * checks the server's state, a posted notification, or the intent the app started. openSettings
 * signs in and waits until the notifications row is rendered, which marks the list as ready.
 * Several tests call AppHost.lastStarted once before a tap, so the later call returns the intent
 * from that tap. They then build the next screen from that intent.
 */
package com.quavidex.aegis.ui.setting;

import android.app.NotificationManager;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.att.callprotect.R;
import com.quavidex.aegis.receiver.AlarmNotifications;
import com.quavidex.aegis.receiver.AlarmReceiver;
import com.quavidex.aegis.ui.plusTrial.ExitTrialDialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import host.AppHost;
import host.ServerTest;

import static host.AppHost.clickText;
import static host.AppHost.runUntil;
import static host.AppHost.texts;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * For a line signed in to Basic: the settings list and its notifications
 * switch, deleting the call history, the about pages, removing the plan, comparing plans, the Plus
 * trial offer and its end from the plan details, and the companion-app promotion and moving page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class SettingsTest extends ServerTest {
    /**
     * One hour in milliseconds: 60 × 60 × 1000 = 3,600,000.
     */
    private static final long HOUR = 3_600_000L;

    private FragmentActivity openSettings() throws InterruptedException {
        AppHost.signInToBasic(server);
        FragmentActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().visible().get();
        // Settings rows load after setup, so the test waits for the notifications row before
        // returning.
        runUntil(() -> texts(settings.getWindow().getDecorView()).contains("Blocked call notifications"));
        return settings;
    }

    @Test
    public void theNotificationsSwitchGatesTheSubscribeReminder() throws Exception {
        View screen = openSettings().getWindow().getDecorView();
        Context app = RuntimeEnvironment.getApplication();
        NotificationManager notifications = app.getSystemService(NotificationManager.class);

        // The first tap turns the switch off, so the reminder alarm then posts nothing. The second
        // tap turns it back on, and the same alarm posts.
        clickText(screen, "Blocked call notifications");
        // The alarm intent is delivered straight to the receiver instead of being scheduled.
        new AlarmReceiver().onReceive(app, AlarmNotifications.createAlarmIntent(app, AlarmNotifications.ALARM_SUBSCRIBE_NOTIFICATION));
        assertNull(shadowOf(notifications).getNotification(7004));

        clickText(screen, "Blocked call notifications");
        new AlarmReceiver().onReceive(app, AlarmNotifications.createAlarmIntent(app, AlarmNotifications.ALARM_SUBSCRIBE_NOTIFICATION));
        assertNotNull(shadowOf(notifications).getNotification(7004));
    }

    @Test
    public void deletingTheCallHistoryClearsTheServersCallLog() throws Exception {
        // A call one hour old gives the server's call log an entry to clear.
        server.logCall(server.line(), "+12065550142", "Answer", System.currentTimeMillis() - HOUR);
        FragmentActivity settings = openSettings();
        clickText(settings.getWindow().getDecorView(), "Delete call history");
        assertTrue(runUntil(() -> AppHost.shownFragment(settings, DeleteCallHistoryDialog.class) != null));
        // The button is found in the dialog fragment's view, so the fragment must be shown before
        // the lookup.
        AppHost.shownFragment(settings, DeleteCallHistoryDialog.class).requireView().findViewById(R.id.delete_history_button).performClick();
        assertTrue(runUntil(() -> server.callLog(server.line()).isEmpty()));
    }

    @Test
    public void removingThePlanDeletesTheSubscriptionOnTheServer() throws Exception {
        FragmentActivity settings = openSettings();
        clickText(settings.getWindow().getDecorView(), "Product details");
        assertTrue(runUntil(() -> settings.findViewById(R.id.removePlanButton) != null));
        settings.findViewById(R.id.removePlanButton).performClick();
        assertTrue(runUntil(() -> AppHost.shownFragment(settings, RemovePlanDialogFragment.class) != null));
        AppHost.shownFragment(settings, RemovePlanDialogFragment.class).requireView().findViewById(R.id.remove_button).performClick();
        // The first check waits for the asynchronous removal. The plain assertion after it repeats
        // the check without waiting.
        assertTrue(runUntil(() -> !server.isRegistered(server.line())));
        assertFalse(server.isRegistered(server.line()));
        // the app's own clean-up (trial, push token, hidden contacts) runs before the screen closes
        assertTrue(runUntil(settings::isFinishing));
    }

    @Test
    public void aboutOpensTheTermsOfTheLinesPlanAndTheRemoteConfigLink() throws Exception {
        // The link is set before signing in and opening the about screen, which then shows its
        // row.
        server.setRemoteConfig("do_not_sell_url", server.baseUrl() + "/files/do-not-sell.html");
        AppHost.signInToBasic(server);
        FragmentActivity about = Robolectric.buildActivity(AboutSettingsActivity.class).setup().visible().get();
        View screen = about.getWindow().getDecorView();
        assertTrue(runUntil(() -> texts(screen).contains("Do not sell my info")));

        clickText(screen, "Terms and conditions");
        assertTrue(runUntil(() -> about.getSupportFragmentManager().findFragmentByTag("web_view_link_fragment_tag") != null));
        android.os.Bundle page = about.getSupportFragmentManager().findFragmentByTag("web_view_link_fragment_tag").requireArguments();
        // Reads the first argument's value whatever its key. For a Basic line, it must end with
        // the terms page path.
        assertTrue(page.getString(page.keySet().iterator().next()).endsWith("/files/terms/101.html"));
    }

    @Test
    public void theCompanionAppPromotionOpensItsStorePage() throws Exception {
        FragmentActivity promo = Robolectric.buildActivity(AddMobileSecurityActivity.class).setup().visible().get();
        // Drains earlier starts, so the call after the tap returns the store intent.
        AppHost.lastStarted();
        promo.findViewById(R.id.open_app_button).performClick();
        android.content.Intent opened = AppHost.lastStarted();
        assertTrue(opened.getDataString().contains("id=com.att.mobilesecurity"));
    }

    @Test
    public void thePlusTrialOfferStartsTheTrialAndThePlanDetailsEndIt() throws Exception {
        AppHost.signInToBasic(server);
        // Accepting the trial must mark it active on the server before the details screen can end
        // it.
        AppHost.acceptPlusTrial();
        assertTrue(server.isTrialActive(server.line()));

        FragmentActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().visible().get();
        runUntil(() -> texts(settings.getWindow().getDecorView()).contains("Product details"));
        clickText(settings.getWindow().getDecorView(), "Product details");
        assertTrue(runUntil(() -> settings.findViewById(R.id.trialLink) != null));
        // The trial link opens the exit dialog. Confirming it must make the server report the
        // trial as inactive.
        settings.findViewById(R.id.trialLink).performClick();
        assertTrue(runUntil(() -> AppHost.shownFragment(settings, ExitTrialDialogFragment.class) != null));
        AppHost.shownFragment(settings, ExitTrialDialogFragment.class).requireView().findViewById(R.id.exitTrialConfirmButton).performClick();
        assertTrue(runUntil(() -> !server.isTrialActive(server.line())));
    }

    @Test
    public void comparingPlansLeadsAnEligibleLineToTheMovingPageAndItsStoreLink() throws Exception {
        AppHost.signInToBasic(server);
        FragmentActivity compare = Robolectric.buildActivity(com.quavidex.aegis.ui.comparison.CompareServicesActivity.class,
                com.quavidex.aegis.ui.comparison.CompareServicesActivity.createIntent(RuntimeEnvironment.getApplication())).setup().visible().get();
        assertTrue(runUntil(() -> compare.findViewById(R.id.unlock_plus_button) != null));
        AppHost.lastStarted();
        // a Basic line: its plan is marked once, under Basic, and no feature is coming soon
        assertTrue(runUntil(() -> texts(compare.getWindow().getDecorView()).matches(".*Caller ID.*Your current plan.*")));
        String shown = texts(compare.getWindow().getDecorView());
        // The marker must appear exactly once, after the last "Aegis Basic:" and before the last
        // "Aegis Plus:". No feature may be marked "Coming soon".
        assertTrue(shown.indexOf("Your current plan") == shown.lastIndexOf("Your current plan") && !shown.contains("Coming soon")
                && shown.lastIndexOf("Aegis Basic:") < shown.indexOf("Your current plan") && shown.indexOf("Your current plan") < shown.lastIndexOf("Aegis Plus:"));
        compare.findViewById(R.id.unlock_plus_button).performClick();
        android.content.Intent[] next = new android.content.Intent[1];
        // Each poll stores the latest started intent and stops once one exists. The intent then
        // builds the moving page.
        assertTrue(runUntil(() -> (next[0] = AppHost.lastStarted()) != null));

        FragmentActivity moving = Robolectric.buildActivity(com.quavidex.aegis.ui.movingpage.WereMovingActivity.class, next[0]).setup().visible().get();
        AppHost.lastStarted();
        moving.findViewById(R.id.open_activearmor).performClick();
        assertTrue(runUntil(() -> (next[0] = AppHost.lastStarted()) != null));
        // The moving page's button must open the store page for the companion app's package id.
        assertTrue(next[0].getDataString().contains("id=com.att.mobilesecurity"));
    }
}
