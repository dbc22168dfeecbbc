@file:JvmName("Sha256Hex")

package app.crypto

import java.security.MessageDigest

// SHA-256 digest of this string's UTF-8 bytes, as lowercase hex
fun String.hash(): String {
    // Kotlin's toByteArray defaults to UTF-8, so the same text hashes the same on every device
    // locale.
    val bytes = this.toByteArray()
    val md = MessageDigest.getInstance("SHA-256")
    val digest = md.digest(bytes)
    // Each byte becomes two hex digits, so the 32-byte digest always yields 64 characters.
    return digest.fold("") { str, byte -> str + "%02x".format(byte) }
}
