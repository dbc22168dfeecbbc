/*
 * Drives the report screen against StandInServer. The user first signs in to Basic, then
 * ReportActivity opens for one number. The test picks the Fraud category, types a comment and
 * submits it. It checks that the server stored the report, and that tapping block in the dialog
 * that follows puts the number on the signed-in line's deny list.
 */
package com.quavidex.aegis.ui.submitreport;

import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.att.callprotect.R;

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
import static org.junit.Assert.assertTrue;

/** A spam call is reported with a category and a comment, and the prompt that follows blocks it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class ReportTest extends ServerTest {
    @Test
    public void aReportIsCountedOnTheServerAndThePromptAfterwardsBlocksTheNumber() throws Exception {
        AppHost.signInToBasic(server);
        FragmentActivity report = Robolectric.buildActivity(ReportActivity.class,
                ReportActivity.createIntent(RuntimeEnvironment.getApplication(), "+12065550166")).setup().visible().get();
        View screen = report.getWindow().getDecorView();
        // The category list arrives asynchronously, so runUntil pumps network callbacks and the
        // main looper until a category label is on screen.
        assertTrue(runUntil(() -> texts(screen).contains("Telemarketer")));

        clickText(screen, "Fraud");
        // The comments field exists only once a category is chosen, so the test waits for it
        // before typing.
        runUntil(() -> report.findViewById(R.id.comments) != null);
        ((EditText) report.findViewById(R.id.comments)).setText("Asked for my bank card");
        report.findViewById(R.id.btn_submit).performClick();
        assertTrue(runUntil(() -> server.reports("+12065550166").toString().contains("Asked for my bank card")));
        // The Fraud choice must reach the server as category 9.
        assertTrue(server.reports("+12065550166").get(0).get("category").getAsInt() == 9);

        assertTrue(runUntil(() -> AppHost.shownFragment(report, BlockReportedCallerDialog.class) != null));
        AppHost.shownFragment(report, BlockReportedCallerDialog.class).requireView().findViewById(R.id.block_button).performClick();
        // This is a substring check, so it passes whether the stored entry keeps the +1 or not.
        assertTrue(runUntil(() -> server.denyList(server.line()).toString().contains("2065550166")));
    }
}
