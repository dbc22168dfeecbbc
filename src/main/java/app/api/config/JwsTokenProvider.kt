package app.api.config

import android.os.Build
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import app.callerid.common.time.TimeConverter as TimeFormatter
import com.google.gson.JsonObject
import com.quavidex.api.util.performance.Tracker
import com.quavidex.api.util.performance.TrackerFactory
import com.quavidex.client.support.logging.Logger
import com.nimbusds.jose.JWSAlgorithm
import com.nimbusds.jose.JWSHeader
import com.nimbusds.jose.JWSObject
import com.nimbusds.jose.Payload
import com.nimbusds.jose.crypto.RSASSASigner
import com.nimbusds.jose.util.Base64
import io.reactivex.rxjava3.core.Single
import java.io.ByteArrayInputStream
import java.security.KeyFactory
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.security.PrivateKey
import java.security.cert.Certificate
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import java.security.spec.PKCS8EncodedKeySpec
import java.util.Date
import kotlin.experimental.xor

class JwsTokenProvider(
    private val userInfoProvider: UserInfoProvider,
    private val productInfoProvider: ProductInfoProvider,
    private val idProvider: IdProvider,
    private val measurable: TrackerFactory
) {

    companion object {
        private val DEFAULT_CERT_NOT_AFTER = Date(2461449600000L)
        private val DEFAULT_CERT_NOT_BEFORE = Date(0L)
    }

    private fun createSignedToken(): String {
        val tracker: Tracker = measurable.createTracker("HiyaTokenProvider")
        tracker.start()
        val (key, certificate) = generateKeyPair(tracker)
        val jwsToken: String = generateJwsToken(key, certificate)
        tracker.recordEvent("generateJws")
        tracker.finish()
        return jwsToken
    }

    private fun generateJwsToken(
        privateKey: PrivateKey,
        certificateChain: Array<Certificate>
    ): String {
        return try {
            val signer: RSASSASigner = RSASSASigner(privateKey)
            val headerBuilder: JWSHeader.Builder = JWSHeader.Builder(JWSAlgorithm.RS512)
            headerBuilder.x509CertChain(encodeCertificateChain(certificateChain))
            val header: JWSHeader = headerBuilder.build()
            val payload: Payload = Payload(createPayloadJson())
            val jwsObject: JWSObject = JWSObject(header, payload)
            jwsObject.sign(signer)
            jwsObject.serialize()
        } catch (e: Exception) {
            Logger.logError(TAG, "Failed to generate jws", e)
            throw e
        }
    }

    // Prefers an attested keystore key; falls back to the bundled key when the chain is unavailable.
    private fun generateKeyPair(tracker: Tracker): Pair<PrivateKey, Array<Certificate>> {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                val kpg: KeyPairGenerator =
                    KeyPairGenerator.getInstance("RSA", "AndroidKeyStore")
                val builder: KeyGenParameterSpec.Builder = KeyGenParameterSpec.Builder(
                    "HiyaAlias",
                    KeyProperties.PURPOSE_SIGN or KeyProperties.PURPOSE_VERIFY or KeyProperties.PURPOSE_DECRYPT or KeyProperties.PURPOSE_ENCRYPT
                )
                    .setDigests(KeyProperties.DIGEST_SHA512)
                    .setAttestationChallenge("".toByteArray())
                    .setKeySize(1024)
                    .setCertificateNotAfter(DEFAULT_CERT_NOT_AFTER)
                    .setCertificateNotBefore(DEFAULT_CERT_NOT_BEFORE)
                    .setSignaturePaddings(KeyProperties.SIGNATURE_PADDING_RSA_PKCS1)
                    .setUserAuthenticationRequired(false)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    builder.setDevicePropertiesAttestationIncluded(true)
                }
                kpg.initialize(builder.build())
                val kp: KeyPair = kpg.generateKeyPair()
                val chain = loadCertificateChain("HiyaAlias")
                tracker.recordEvent("generateKeyPair")
                if (chain.size > 1) {
                    return Pair(kp.private, chain)
                }
            }
        } catch (e: Exception) {
            Logger.logException(
                TAG,
                e,
                "Failed to generate keypair. Falling back to Acme keys."
            )
        }
        val it: Pair<PrivateKey, Array<Certificate>> = loadFallbackKeyPair()
        tracker.recordEvent("generateHiyaKeyPair")
        return it
    }

    private fun createPayloadJson(): String {
        val jsonObject = JsonObject()
        jsonObject.addProperty("createdAt", TimeFormatter.formatTimestamp(System.currentTimeMillis()))
        if (productInfoProvider.productName.isNotEmpty()) {
            jsonObject.addProperty("productName", productInfoProvider.productName)
        }
        if (idProvider.installationId.isNotEmpty()) {
            jsonObject.addProperty("installationId", idProvider.installationId)
        }
        if (!idProvider.deviceId.isNullOrEmpty()) {
            jsonObject.addProperty("deviceId", idProvider.deviceId)
        }
        if (!idProvider.accountUserId.isNullOrEmpty()) {
            jsonObject.addProperty("accountUserId", idProvider.accountUserId)
        }
        if (!userInfoProvider.phoneNumber.isNullOrEmpty()) {
            jsonObject.addProperty("userPhoneNumber", userInfoProvider.phoneNumber)
        }
        return jsonObject.toString()
    }

    private fun loadCertificateChain(str: String): Array<Certificate> {
        val load: KeyStore = KeyStore.getInstance("AndroidKeyStore")
        load.load(null as KeyStore.LoadStoreParameter?)
        return load.getCertificateChain(str) ?: arrayOf<Certificate>()
    }

    private fun encodeCertificateChain(certificateChain: Array<Certificate>): List<Base64> {
        val arrayList = ArrayList<Base64>(certificateChain.size)
        for (certificate in certificateChain) {
            arrayList.add(
                Base64(
                    android.util.Base64.encodeToString(
                        certificate.encoded,
                        android.util.Base64.DEFAULT
                    )
                )
            )
        }
        return arrayList
    }

    // Bundled key and certificate, stored masked; a failing key is rethrown, a failing certificate yields an empty chain.
    private fun loadFallbackKeyPair(): Pair<PrivateKey, Array<Certificate>> {
        val key: PrivateKey = try {
            val keyFactory: KeyFactory = KeyFactory.getInstance("RSA")
            val decodeBase64 = decodeMaskedBytes(
                "" +
                    "" +
                    "" +
                    "" +
                    "" +
                    "" +
                    "" +
                    "" +
                    "" +
                    "" +
                    "" +
                    "" +
                    "" +
                    "" +
                    "" +
                    "" +
                    "" +
                    "" +
                    "" +
                    "" +
                    "" +
                    ""
            )
            val keySpec = PKCS8EncodedKeySpec(decodeBase64)
            keyFactory.generatePrivate(keySpec)
        } catch (e: Exception) {
            Logger.logException(
                TAG,
                e,
                "Failed to generate private key based on the Acme key."
            )
            throw e
        }
        val certificateArray: Array<Certificate> = try {
            val cert = CertificateFactory.getInstance("X509")
                .generateCertificate(
                    ByteArrayInputStream(
                        String.format(
                            "-----BEGIN CERTIFICATE-----\n%s-----END CERTIFICATE-----",
                            decodeMaskedToBase64(
                                "2TWbef/2af8b4F+4998fy80H6st9VRFUb0CS0s5/bm2LvWyrxc0b2Jgz7cF9N/5liJu/mqEXWk+L\n    w1u6oNkW19R0i6QREeM8otLm844AHwjIlzzNnLJz+4521ulEXZEfvLOc39Q3BwTejSmZvrhk+4xD\n    k6gHC/ZogNjx84w1S1yLw0q0xOUt4/wB1f1ARqIts6+Q4f5FU12D0mqLxekk7vxt16VFbacM77TK\n    18V4YiXSmjyV1ZRzuPwV1+1yfMIY4ruGkKMdDgPPwxbcjP1cr7lSlLkVC/5zh5fckv5aW0G94Ai9\n    9tE4mKFegqMAX9x5kJfep7sRGBnalzTWm/1UtblSlaARG/59ndK/4v/2ak+L7luw31tVXTo65sx1\n    epcfa7aQ0//2ame5YVy49R4OOiv0EqageKby5D2fPQlHcYlPIBczwUMatEwuNN+dVGPnQdOqgbP9\n    hMw0ghKxUysUhyL32FlCjwPT0KWqiz/84QCJmfNT/iAI70Uj5PywNbN4THldghUK9tKZ9Do2Elh5\n    51tBAZ03u+TJ/rbjrt7P07XS4q4YxdyG8a55IA53Er64xg9fwxVyZqfifEHU0Fd7NdLsgaxOZtGa\n    gYXAIfgn1BC6BqYhNgF5bTF+ItzGYLg58RGS0pq4heMnwDSBeeHUmaP7WA3Tva9ZhyigLDx3fcNO\n    dLWw3Qv0Pdm0WQFx1xvGr3nLXu71GMwrmG2bXXQIK9dBnW4hhUKG1PAwX4h2aGy74v7fxbktxss0\n    stB6e4EY/e314jsr1ZpNVrMuovSw8KMFkHEGT4ga6uKC8MtsW3s799U/7Yjf9CxdJIpdOWSR5QYC\n    7d3qW3+94Aik5twcJMk/18t1fmge6Lev3cl3PnC04lxG8dke2cyx18Bydr2aoTFo3s51YGi74N+7\n    9N0v0NJVMYH3Q6xdToyCPLQfLKqL/1kuzzRAJ8T+Fvg9sJS3KxjNZMzIJ26+h5miIS6CdYKrlnpB\n    XAf2DrYs/RXpQD9dLbuxxiZSd9G+okYBQ7kH0xmrZJh39kdKmUUqZEYThn5qqCBDXaTcLL3TB3nQ\n    IUPes7z4MaAnVv+AUoSfbb9m8SV6oQswOkihlbwEd4XksP0sE/5KXP8bWqJYojdoypSJHzXou4Xa\n    4drNqbq0t2f3T3iwJsrwLVYZh3GIVOXugmFrc1gGOEYWMtY/m1Mfk7L9XFVxzOQRaw8SAjC58zYq\n    GawnSckgTBqhUugR0bS09E7HKTbRfIIwdEYHUmHGtusedFcfrzDh4WZzDRIKz1pOCpk3azlESwU5\n    Zz01x7COWl1pzngQ/fAp633Ee2MS0Jn6Io5Rco6Wq+s0+l7hMr4fCt5eNKbMKm1vegrDIyoNbO/S\n    pHBrQ6G8cnf/y78fJVttAvaDkwwMLUW6p4SKxrka63/V55mVXftYr5tMTIy4EDUedxxyT8uWVLyH\n    u7rAf34cfoSZ768IyViBdFQYw5k+XNQEn0Qc8TMqn6Ndb9AxG3sZopiNYgrjF/C5PsqL9LE+dmhM\n    LyPkmEJRP0F2BgTmqlQyNfgI3LCgvqUCT7VPHm7VkY5ac0+PnI0yr23OJuXpm3XrXPXH6eE6+8zy\n    6g=="
                            )
                        ).toByteArray(Charsets.UTF_8)
                    )
                ) as X509Certificate
            arrayOf<Certificate>(cert)
        } catch (e: Exception) {
            Logger.logException(
                TAG,
                e,
                "Failed to load Acme public key."
            )
            arrayOf<Certificate>()
        }
        return Pair(key, certificateArray)
    }

    // Base64-decodes the input and unmasks it in place with a repeating XOR key.
    private fun decodeMaskedBytes(input: String): ByteArray {
        val keyBytes: ByteArray = android.util.Base64.decode("6bef0890a22741259d0d28035810f5cc", android.util.Base64.DEFAULT)
        val maskedBytes: ByteArray = android.util.Base64.decode(input, android.util.Base64.DEFAULT)
        xorInPlace(maskedBytes, keyBytes)
        return maskedBytes
    }

    private fun decodeMaskedToBase64(input: String): String {
        return android.util.Base64.encodeToString(decodeMaskedBytes(input), android.util.Base64.DEFAULT)
    }

    private fun xorInPlace(dest: ByteArray, key: ByteArray) {
        for (i in dest.indices) {
            dest[i] = (dest[i] xor key[i % key.size])
        }
    }

    fun createTokenAsync(): Single<String> {
        return Single.fromCallable { createSignedToken() }
    }
}
