// Stand-in for se.simbio.encryption.Encryption (the "Encryption" library, not served here).
// Written from its callers: getDefault(key, salt, iv), encryptOrNull, decryptOrNull.
// Real AES: AES/CBC/PKCS5Padding with a key derived by PBKDF2WithHmacSHA1 from key + salt;
// the cipher text is Base64 (android.util.Base64, NO_WRAP).
package se.simbio.encryption;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

public class Encryption {
    private static final String CIPHER = "AES/CBC/PKCS5Padding";
    private static final int ITERATIONS = 1000;
    private static final int KEY_BITS = 256;

    private final SecretKeySpec key;
    private final IvParameterSpec iv;

    private Encryption(SecretKeySpec key, byte[] iv) {
        this.key = key;
        this.iv = new IvParameterSpec(iv.clone());
    }

    /** Builds an AES encrypter for key, salt and a 16-byte iv; null when that cannot be done. */
    public static Encryption getDefault(String key, String salt, byte[] iv) {
        try {
            if (key == null || salt == null || iv == null || iv.length != 16) return null;
            PBEKeySpec spec = new PBEKeySpec(key.toCharArray(), salt.getBytes(StandardCharsets.UTF_8), ITERATIONS, KEY_BITS);
            byte[] raw = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(spec).getEncoded();
            spec.clearPassword();
            Encryption e = new Encryption(new SecretKeySpec(raw, "AES"), iv);
            Cipher.getInstance(CIPHER).init(Cipher.ENCRYPT_MODE, e.key, e.iv); // fails here, not later
            return e;
        } catch (Exception | Error e) {
            return null;
        }
    }

    /** Base64 of the AES cipher text of the UTF-8 bytes of data; null on any failure. */
    public String encryptOrNull(String data) {
        try {
            if (data == null) return null;
            Cipher c = Cipher.getInstance(CIPHER);
            c.init(Cipher.ENCRYPT_MODE, key, iv);
            return Base64.encodeToString(c.doFinal(data.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }

    /** The text that encryptOrNull turned into data; null when data is not such a cipher text. */
    public String decryptOrNull(String data) {
        try {
            if (data == null) return null;
            Cipher c = Cipher.getInstance(CIPHER);
            c.init(Cipher.DECRYPT_MODE, key, iv);
            return new String(c.doFinal(Base64.decode(data, Base64.DEFAULT)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }
}
