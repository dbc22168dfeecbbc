/*
 * Robolectric tests of app start-up against the server that ServerTest provides. Start-up
 * schedules a job and stores the version code, a screen forwards to the retirement notice, the
 * notice's report message is shown again after a rebuild, and the spam-text screen shows its
 * instructions. A too-high required version brings a non-cancelable update prompt, and the
 * launcher signs in over mobile data. A push listener that forges every grant makes sign-in end in
 * the error dialog, whose neutral button opens details of the failed call. AppHost.runUntil waits
 * until a condition holds.
 */
package com.quavidex.aegis;

import android.app.Application;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.att.callprotect.R;
import com.quavidex.aegis.preferences.AppSettings;
import com.google.common.base.Strings;
import androidx.fragment.app.DialogFragment;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import com.quavidex.aegis.ui.HomeScreenActivity;
import com.quavidex.aegis.ui.ReportSpamTextActivity;
import com.quavidex.aegis.ui.common.errordialog.ErrorAlertDialog;
import com.quavidex.aegis.ui.common.errordialog.ErrorAlertFactory;
import com.quavidex.aegis.ui.common.errordialog.ErrorDebuggerInfoDialog;
import com.quavidex.aegis.exception.ApiErrorType;
import com.quavidex.api.data.LibApiConstants;
import com.quavidex.aegis.ui.retirement.AppRetirementActivity;
import com.quavidex.aegis.ui.retirement.RetirementActionUnavailableDialog;

import java.util.Map;
import java.util.function.BiConsumer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.di.factory.SharedPreferencesProvider;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import app.prefs.TokenStorage;
import host.AppHost;
import host.ServerTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Application the manifest names starts, the launcher begins
 * provisioning and signs in against the stand-in server (a refused push grant ends in the error
 * dialog), every screen opens the retirement notice and checks the remote-config versions, and the
 * spam-text help screen opens.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest extends ServerTest {
    @Test
    public void applicationStartSchedulesTheConfigSync() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof HiyaApplication);
        // getPendingJob gives null unless a job with that id is scheduled, so a non-null result
        // means start-up scheduled it.
        assertNotNull(app.getSystemService(JobScheduler.class).getPendingJob(9001));
        // the start stores the app's version
        assertEquals(337001, AppHost.appSettings().getCurrentAppVersionCode());
    }

    @Test
    public void everyScreenOpensTheRetirementNotice() {
        Application app = RuntimeEnvironment.getApplication();
        // setup() runs the screen through create, start and resume. getNextStartedActivity then
        // gives the first intent started during those steps that has not yet been read.
        Robolectric.buildActivity(HomeScreenActivity.class).setup();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(AppRetirementActivity.class.getName(), next.getComponent().getClassName());
        AppRetirementActivity notice = Robolectric.buildActivity(AppRetirementActivity.class, next).setup().get();
        assertFalse(((TextView) notice.findViewById(R.id.app_retiring_title)).getText().toString().isEmpty());
    }

    @Test
    public void theRetirementNoticesReportMessageIsShownAgainAfterARotation() {
        Intent report = new Intent(RuntimeEnvironment.getApplication(), AppRetirementActivity.class)
                .setAction("com.quavidex.report");
        ActivityController<AppRetirementActivity> notice =
                Robolectric.buildActivity(AppRetirementActivity.class, report).setup();
        // Idling the main looper runs pending fragment transactions and posted work, once before
        // the rebuild and once after, so the dialog found is the one in the rebuilt activity.
        shadowOf(Looper.getMainLooper()).idle();
        // recreate() destroys and rebuilds the activity, as a rotation does.
        notice.recreate();
        shadowOf(Looper.getMainLooper()).idle();

        DialogFragment dialog = AppHost.shownFragment(notice.get(), RetirementActionUnavailableDialog.class);
        TextView message = dialog.requireView().findViewById(R.id.message);
        assertEquals(notice.get().getString(R.string.retirement_report_message), message.getText().toString());
    }

    @Test
    public void spamTextScreenShowsItsInstructions() {
        ReportSpamTextActivity screen = Robolectric.buildActivity(ReportSpamTextActivity.class).setup().get();
        assertFalse(((TextView) screen.findViewById(R.id.stepTwoDescription)).getText().toString().isEmpty());
    }

    @Test
    public void aRequiredVersionAboveTheAppsShowsTheUpdatePromptThatCannotBeDismissed() throws Exception {
        // Both versions are far above the app's version code, which must make the app demand an
        // update.
        RequestBody versions = RequestBody.create("{\"android_minimum_required_version\":\"999999\","
                + "\"android_minimum_recommended_version\":\"999999\"}", MediaType.get("application/json"));
        // The POST sets the versions the server returns from remote-config; the response is closed
        // at once because only that effect matters.
        new OkHttpClient().newCall(new Request.Builder().url(server.baseUrl() + "/standin/remote-config")
                .post(versions).build()).execute().close();

        ReportSpamTextActivity screen = Robolectric.buildActivity(ReportSpamTextActivity.class).setup().get();
        // The version check finishes asynchronously, so the test waits for the prompt's tag
        // instead of looking right after setup.
        AppHost.runUntil(() -> screen.getSupportFragmentManager().findFragmentByTag("force_update_tag") != null);
        DialogFragment prompt = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("force_update_tag");
        assertNotNull(prompt);
        assertFalse(prompt.isCancelable());
    }

    @Test
    public void launcherSignsInOverTheMobileNetwork() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Mobile data is set on the connectivity service before the launcher starts, so the
        // sign-in it begins sees a mobile network.
        AppHost.giveMobileData(app.getSystemService(ConnectivityManager.class));
        TokenStorage tokens = new TokenStorage(SharedPreferencesProvider.provideSharedPreferences(app));
        AppSettings settings = AppHost.appSettings();

        Robolectric.buildActivity(HomeScreenActivity.class).setup();
        // Sign-in runs asynchronously. The stored line number turning non-empty marks its end, and
        // that number must then equal the server's line.
        AppHost.runUntil(() -> !settings.getCurrentUserCtn().isEmpty());
        assertFalse(Strings.isNullOrEmpty(tokens.getAuthToken()));
        assertEquals(server.line(), settings.getCurrentUserCtn());
    }

    @Test
    public void aRefusedPushGrantEndsInTheErrorState() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        AppHost.giveMobileData(app.getSystemService(ConnectivityManager.class));
        // no grant a push brings is the one the server made (the app asks again after each refusal)
        server.setPushListener(new BiConsumer<String, Map<String, String>>() {
            @Override
            public void accept(String token, Map<String, String> grant) {
                // The listener is cleared while it queues the rewritten message and set again
                // afterwards, ready for the grant of the next attempt.
                server.setPushListener(null);
                // The grant is replaced with a value the server never issued, so the token request
                // that uses it is refused.
                grant.put("hiyaFCMPushGrant", "pg-forged");
                server.queuePushMessage(token, grant);
                server.setPushListener(this);
            }
        });

        FragmentActivity launcher = Robolectric.buildActivity(HomeScreenActivity.class).setup().get();
        assertTrue(AppHost.runUntil(() -> AppHost.shownFragment(launcher, ErrorAlertDialog.class) != null));
        // The 401 on the token request in the server log ties the error dialog to the refused
        // grant, and no line number is stored.
        assertTrue(server.requestLog().toString().contains("POST /auth/v2/auth/token 401"));
        assertTrue(AppHost.appSettings().getCurrentUserCtn().isEmpty());
    }

    @Test
    public void theErrorDetailsShowTheFailedCallsCodeAndBody() throws Exception {
        FragmentActivity launcher = Robolectric.buildActivity(HomeScreenActivity.class).setup().get();
        // The dialog is built directly from an error type, an action and an exception whose
        // message is HTTP 400, without any server call.
        ErrorAlertDialog alert = new ErrorAlertFactory(true).createDialog(ApiErrorType.BAD_REQUEST,
                LibApiConstants.HTTP_ACTIONS.GET_PHONE_STATISTICS_ITEM, new IllegalStateException("HTTP 400"));
        alert.show(launcher.getSupportFragmentManager(), "alert");
        // Idling shows the dialog before its neutral button is clicked, and the second idle lets
        // the details dialog appear.
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) alert.getDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        View details = AppHost.shownFragment(launcher, ErrorDebuggerInfoDialog.class).requireView();
        TextView code = details.findViewById(R.id.error_debugger_code);
        TextView body = details.findViewById(R.id.error_debugger_error_body);
        // The code and the body both carry the exception's message, each after its own label.
        assertEquals("Code: HTTP 400 Error Body: HTTP 400", code.getText() + " " + body.getText());
    }
}
