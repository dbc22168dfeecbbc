/*
 * Keeps auth and refresh tokens, a phone number, a token expiry and two further tokens in one
 * SharedPreferences. The auth token, the refresh token and the phone number each have two keys.
 * Saving tries to encrypt with an Encryption built from fixed key and salt strings plus 16 random
 * bytes stored in the same preferences, and writes the plaintext key instead when encryption gives
 * no result. Reading tries the encrypted key first and falls back to the plaintext key. The random
 * bytes are loaded or created once, in the constructor, before any read or write.
 */
package app.prefs;

import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.util.Base64;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.quavidex.client.support.logging.Logger;

import java.security.SecureRandom;

import se.simbio.encryption.Encryption;

public class TokenStorage {

    private final static String LOG_TAG = "a";
    private final SharedPreferences preferences;
    /**
     * Passed as the third argument to every Encryption.getDefault call, so values encrypted by one
     * instance get the same bytes when a later instance over the same preferences decrypts them.
     */
    private final byte[] secretKey;

    public TokenStorage(SharedPreferences preferences) {
        this.preferences = preferences;
        this.secretKey = loadOrCreateKey();
    }

    // Returns null when the cipher cannot be created.
    private String decrypt(String key, String value) {
        final Encryption nacl = Encryption.getDefault(key, "YOUR_ENCRYPTION_SALT", secretKey);
        // A null from getDefault and a null from decryptOrNull both reach the caller as null,
        // which each getter treats as a reason to use its plaintext key.
        return nacl != null ? nacl.decryptOrNull(value) : null;
    }

    // Loads the stored random bytes, generating and persisting them on first use.
    private byte[] loadOrCreateKey() {
        // The empty default makes a missing entry take the generation branch below.
        final String encoded = preferences.getString("byteArray", "");
        final byte[] result;
        if (!Strings.isNullOrEmpty(encoded)) {
            // NO_WRAP matches the encoding used when the bytes were written, so decoding gives
            // back the same 16 bytes.
            result = Base64.decode(encoded, Base64.NO_WRAP);
        } else {
            result = new byte[16];
            new SecureRandom().nextBytes(result);
            final String keyString = Base64.encodeToString(result, Base64.NO_WRAP);
            final Editor edit = preferences.edit();
            edit.putString("byteArray", keyString);
            // apply updates the in-memory preferences at once and writes to disk asynchronously,
            // so reads through this SharedPreferences see the new bytes immediately.
            edit.apply();
        }

        return result;
    }

    /**
     * Blanks both auth token keys, both phone number keys and the token read by getSnapToken in
     * one batched edit. The values are set to empty strings, not removed, and the refresh tokens
     * and the expiry are untouched.
     */
    public void clearAuthTokens() {
        final Editor editor = preferences.edit();
        editor.putString("HIYA_USER_AUTH_TOKEN_KEY", "");
        editor.putString("HIYA_USER_AUTH_E_TOKEN_KEY", "");
        editor.putString("SNAP_TOKEN_KEY", "");
        editor.putString("HIYA_USER_PHONE_NUMBER", "");
        editor.putString("HIYA_ENCRYPTED_USER_PHONE_NUMBER", "");
        editor.apply();
    }

    public void clearRefreshTokens() {
        final Editor editor = preferences.edit();
        editor.putString("HIYA_USER_ENCRYPTED_REFRESH_TOKEN_KEY", "");
        editor.putString("HIYA_USER_REFRESH_TOKEN_KEY", "");
        editor.apply();
    }

    public String getAuthToken() {
        final String token = preferences.getString("HIYA_USER_AUTH_TOKEN_KEY", "");
        final String eToken = preferences.getString("HIYA_USER_AUTH_E_TOKEN_KEY", "");

        final String decryptEToken;
        if (!Strings.isNullOrEmpty(eToken)) {
            decryptEToken = decrypt("YOUR_ENCRYPTION_KEY", eToken);
        } else {
            decryptEToken = null;
        }

        // A decrypted value wins even when it is empty; otherwise the plaintext entry is returned,
        // which is "" if none was saved. Example: ciphertext is present but decrypt returns null,
        // so the plaintext token comes back.
        return decryptEToken != null ? decryptEToken : token;
    }

    public Long getTokenExpiry() {
       // Returns 0 when no expiry was saved; the primitive result is boxed, so the Long is never
       // null.
       return preferences.getLong("TOKEN_EXP_TTL", 0);
    }

    public String getRefreshToken() {
        final String token = preferences.getString("HIYA_USER_REFRESH_TOKEN_KEY", "");
        final String eToken = preferences.getString("HIYA_USER_ENCRYPTED_REFRESH_TOKEN_KEY", "");

        final String decryptEToken;
        if (!Strings.isNullOrEmpty(eToken)) {
            decryptEToken = decrypt("YOUR_ENCRYPTION_KEY", eToken);
            if (Strings.isNullOrEmpty(decryptEToken)) {
                Logger.f(LOG_TAG, new IllegalStateException(), "Refresh Token is null after decryption.");
                // The early return hands back the plaintext entry, which may itself be empty.
                return token;
            }
        } else {
            decryptEToken = null;
            // This also logs when only a plaintext refresh token exists, which is the state
            // saveRefreshToken leaves after its plaintext fallback.
            Logger.f(LOG_TAG, new IllegalStateException(), "EncryptedRefreshToken Token is empty/null....");
        }

        // At this point decryptEToken is either non-empty or null, because the empty case returned
        // above, so the decrypted token is chosen whenever it exists.
        return !Strings.isNullOrEmpty(decryptEToken) ? decryptEToken : token;
    }

    public String getSnapToken() {
        return preferences.getString("SNAP_TOKEN_KEY", "");
    }

    public String getTGuardToken() {
        return preferences.getString("TGUARD_TOKEN_KEY", "");
    }

    public String getPhoneNumber() {
        final String eToken = preferences.getString("HIYA_ENCRYPTED_USER_PHONE_NUMBER", "");

        final String decryptEToken;
        if (!Strings.isNullOrEmpty(eToken)) {
            decryptEToken = decrypt("YOUR_ENCRYPTION_KEY", eToken);
        } else {
            decryptEToken = null;
        }

        // The plaintext key is read only when decryption gave nothing. Unlike getAuthToken, an
        // empty decrypted string also falls back here.
        return Strings.isNullOrEmpty(decryptEToken) ?
                preferences.getString("HIYA_USER_PHONE_NUMBER", "") : decryptEToken;
    }

    /**
     * Checks the raw entries only, so stored ciphertext that would not decrypt still counts as
     * non-empty.
     */
    public boolean isRefreshTokenEmpty() {
        final String token = preferences.getString("HIYA_USER_REFRESH_TOKEN_KEY", "");
        final String eToken = preferences.getString("HIYA_USER_ENCRYPTED_REFRESH_TOKEN_KEY", "");
        // True only when both the encrypted and plaintext entries fail the Strings.isNullOrEmpty check.
        return Strings.isNullOrEmpty(eToken) && Strings.isNullOrEmpty(token);
    }

    public void saveAuthToken(String authToken) {
        // A null token throws IllegalArgumentException before anything is written.
        Preconditions.checkArgument(authToken != null);
        final Encryption nacl = Encryption.getDefault("YOUR_ENCRYPTION_KEY", "YOUR_ENCRYPTION_SALT", secretKey);
        // A null cipher gives "" here, and encryptOrNull can give null; both lead to the plaintext
        // branch below.
        final String encrypted = nacl != null ? nacl.encryptOrNull(authToken) : "";

        final Editor editor = preferences.edit();
        // With ciphertext, only the encrypted key changes and any older plaintext entry stays in
        // place. getAuthToken still prefers the decrypted value.
        if (!Strings.isNullOrEmpty(encrypted)) {
            editor.putString("HIYA_USER_AUTH_E_TOKEN_KEY", encrypted);
        } else {
            editor.putString("HIYA_USER_AUTH_E_TOKEN_KEY", "");
            editor.putString("HIYA_USER_AUTH_TOKEN_KEY", authToken);
        }

        editor.apply();
    }

    public void saveTokenExpiry(long expiration) {
        final Editor editor = preferences.edit();
        editor.putLong("TOKEN_EXP_TTL", expiration);
        editor.apply();
    }

    public void saveRefreshToken(String refreshToken) {
        Preconditions.checkArgument(refreshToken != null);
        final Encryption nacl = Encryption.getDefault("YOUR_ENCRYPTION_KEY", "YOUR_ENCRYPTION_SALT", secretKey);
        final String encrypted = nacl != null ? nacl.encryptOrNull(refreshToken) : "";

        final Editor editor = preferences.edit();
        // With ciphertext only the encrypted key is written; otherwise it is blanked and the
        // plaintext key is written.
        if (!Strings.isNullOrEmpty(encrypted)) {
            editor.putString("HIYA_USER_ENCRYPTED_REFRESH_TOKEN_KEY", encrypted);
        } else {
            editor.putString("HIYA_USER_ENCRYPTED_REFRESH_TOKEN_KEY", "");
            editor.putString("HIYA_USER_REFRESH_TOKEN_KEY", refreshToken);
        }

        editor.apply();
    }

    /**
     * Writes the value as given, without encryption. A null token removes the key through
     * Editor.putString, so getSnapToken then returns "".
     */
    public void saveSnapToken(String token) {
        final Editor editor = preferences.edit();
        editor.putString("SNAP_TOKEN_KEY", token);
        editor.apply();
    }

    public void savePhoneNumber(String phoneNumber) {
        Preconditions.checkArgument(phoneNumber != null);
        final Encryption nacl = Encryption.getDefault("YOUR_ENCRYPTION_KEY", "YOUR_ENCRYPTION_SALT", secretKey);
        final String encrypted = nacl != null ? nacl.encryptOrNull(phoneNumber) : "";
        final Editor editor = preferences.edit();
        // With no usable ciphertext, the encrypted key is blanked and the number is stored in
        // plaintext under a separate key.
        if (Strings.isNullOrEmpty(encrypted)) {
            editor.putString("HIYA_ENCRYPTED_USER_PHONE_NUMBER", "");
            editor.putString("HIYA_USER_PHONE_NUMBER", phoneNumber);
        } else {
            editor.putString("HIYA_ENCRYPTED_USER_PHONE_NUMBER", encrypted);
        }

        editor.apply();
    }

}
