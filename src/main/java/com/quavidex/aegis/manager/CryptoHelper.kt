/*
 * Generates a 128-bit AES key, encrypts text with it, and encrypts the key's raw bytes under an
 * X.509-encoded RSA public key, so the ciphertext and the wrapped key can be sent together.
 */
package com.quavidex.aegis.manager

import java.security.KeyFactory
import java.security.PublicKey
import java.security.spec.X509EncodedKeySpec
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey

/**
 * Util functions for encryption
 */
class CryptoHelper {
  fun rsaEncryptKey(publicKey: ByteArray, key: SecretKey): ByteArray {
    val kf = KeyFactory.getInstance("RSA")
    val rsaPublicKey = kf.generatePublic(X509EncodedKeySpec(publicKey))
    val rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding")
    rsa.init(Cipher.ENCRYPT_MODE, rsaPublicKey)
    // The 16 encoded bytes of a 128-bit AES key fit well within the space PKCS#1 padding leaves
    // for common RSA key sizes.
    return rsa.doFinal(key.encoded)
  }

  fun aesEncrypt(secretKey: SecretKey, clearString: String): ByteArray {
    val aes: Cipher = Cipher.getInstance("AES")
    aes.init(Cipher.ENCRYPT_MODE, secretKey)
    // Kotlin's toByteArray() encodes the string as UTF-8.
    return aes.doFinal(clearString.toByteArray())
  }

  fun generateAesKey(): SecretKey {
    val keyGenerator = KeyGenerator.getInstance("AES")
    keyGenerator.init(AES_KEY_SIZE)
    return keyGenerator.generateKey()
  }

  companion object {
    private const val AES_KEY_SIZE = 128
  }
}
