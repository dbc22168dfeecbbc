package com.quavidex.aegis.ui.customblock;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.att.callprotect.R;
import com.github.clans.fab.FloatingActionMenu;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import host.AppHost;
import standin.server.StandInServer;

import static host.AppHost.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Job 17 for a line signed in to Basic: a number blocked by hand in the custom block list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class BlockingTest {
    private static int port;
    private StandInServer server;

    @BeforeClass
    public static void pointAtServer() {
        port = AppHost.pointAppAtServer();
    }

    @AfterClass
    public static void forgetServer() {
        System.clearProperty("aegis.server");
    }

    @Before
    public void startServer() {
        server = StandInServer.start(port);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private boolean denies(String digits) {
        return server.denyList(server.line()).toString().contains(digits);
    }

    private static android.app.Dialog fabDialog() {
        for (android.app.Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown.isShowing() && shown.findViewById(R.id.fab_number) != null) return shown;
        }
        return null;
    }

    @Test
    public void aNumberBlockedByHandJoinsTheDenyListAndAnInvalidOneIsRefused() throws Exception {
        AppHost.signInToBasic(server);
        FragmentActivity list = Robolectric.buildActivity(CustomBlockListActivity.class).setup().visible().get();
        runUntil(() -> false);
        ((FloatingActionMenu) list.findViewById(R.id.fabMenu)).toggle(false);
        runUntil(() -> fabDialog() != null);
        fabDialog().findViewById(R.id.fab_number).performClick();
        runUntil(() -> list.getSupportFragmentManager().findFragmentByTag("manual_block_dialog_tag") != null);
        AlertDialog manual = (AlertDialog) ((DialogFragment) list.getSupportFragmentManager()
                .findFragmentByTag("manual_block_dialog_tag")).requireDialog();
        EditText number = manual.findViewById(R.id.block_number_edit);

        number.setText("0005550100");
        manual.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(View.VISIBLE, manual.findViewById(R.id.error_msg).getVisibility());

        number.setText("2065550188");
        manual.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(runUntil(() -> denies("2065550188")));
        assertEquals(1, server.denyList(server.line()).size());
    }
}
