package com.quavidex.aegis.integration;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import host.AppHost;
import host.ServerTest;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job 43: a preloaded app asks for the login status by broadcast and gets the answer back, before and after sign-in. */
@RunWith(RobolectricTestRunner.class)
public class PreloadRequestReceiverTest extends ServerTest {
    @Test
    public void loginStatusOfAUserWithNoPlanIsNone() {
        assertEquals("NONE", askLoginStatus());
    }

    @Test
    public void loginStatusOfALineSignedInToBasicIsBasic() throws Exception {
        AppHost.signInToBasic(server);
        assertEquals("BASIC", askLoginStatus());
    }

    private static String askLoginStatus() {
        Application app = RuntimeEnvironment.getApplication();
        new PreloadRequestReceiver().onReceive(app, new Intent("action_get_login_status"));

        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        Intent answer = sent.get(sent.size() - 1);
        assertEquals("action_send_login_status", answer.getAction());
        return answer.getStringExtra("extra_login_status");
    }
}
