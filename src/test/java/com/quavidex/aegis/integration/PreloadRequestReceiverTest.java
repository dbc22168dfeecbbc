/*
 * Tests PreloadRequestReceiver by calling onReceive directly and reading the last broadcast the
 * app sent. The login status is NONE before sign-in and BASIC after signInToBasic. For
 * action_get_snap, the answer carries the line number and the auth token, AES-encrypted under a
 * key that is itself RSA-encrypted to the caller's public key.
 */
package com.quavidex.aegis.integration;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import host.AppHost;
import host.ServerTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * A preloaded app asks by broadcast and gets the answer back: the login status before and
 * after sign-in, and the line's SNAP token encrypted to the app's key.
 */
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

    @Test
    public void theSnapTokenOfASignedInLineComesEncryptedToTheCallersKey() throws Exception {
        AppHost.signInToBasic(server);
        // A fresh 2048-bit RSA pair plays the calling app. Only the encoded public key goes into
        // the request, and the private key stays with the test for decryption.
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        KeyPair caller = generator.generateKeyPair();
        Application app = RuntimeEnvironment.getApplication();
        PreloadRequestReceiver receiver = new PreloadRequestReceiver();
        receiver.onReceive(app, new Intent("action_get_snap").putExtra("extra_public_key", caller.getPublic().getEncoded()));

        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // The answer is taken as the last broadcast sent, so an earlier broadcast cannot be
        // mistaken for it.
        Intent answer = sent.get(sent.size() - 1);
        assertEquals("action_send_snap", answer.getAction());
        assertEquals(server.line(), answer.getStringExtra("extra_ctn"));
        // Decryption runs in two steps: RSA with PKCS#1 padding recovers the AES key, and that key
        // then decrypts the token.
        Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        rsa.init(Cipher.DECRYPT_MODE, caller.getPrivate());
        Cipher aes = Cipher.getInstance("AES");
        aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(rsa.doFinal(answer.getByteArrayExtra("extra_aes_key")), "AES"));
        String token = new String(aes.doFinal(answer.getByteArrayExtra("extra_snap")), StandardCharsets.UTF_8);
        // The token must equal the auth token in the receiver's encrypted preferences and must not
        // be empty.
        assertEquals(receiver.getEncryptedSharedPreferences().getAuthToken(), token);
        assertFalse(token.isEmpty());
    }

    /** A preloaded app's question for the login status, and the answer it gets back. */
    public static String askLoginStatus() {
        // Sends the request straight to onReceive and returns the status extra of the last
        // broadcast, failing unless that broadcast is action_send_login_status.
        Application app = RuntimeEnvironment.getApplication();
        new PreloadRequestReceiver().onReceive(app, new Intent("action_get_login_status"));

        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        Intent answer = sent.get(sent.size() - 1);
        assertEquals("action_send_login_status", answer.getAction());
        return answer.getStringExtra("extra_login_status");
    }
}
