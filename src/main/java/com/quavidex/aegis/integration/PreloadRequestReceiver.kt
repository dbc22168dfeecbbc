/*
 * Answers other apps' request broadcasts with a reply broadcast of its own, for three request
 * actions: login status, whether a number is blocked, and an encrypted auth token. Each onReceive
 * first injects its stores and then branches on the action. Every reply goes through
 * sendBroadcastAction with a matching "send" action. The token branch uses the cached token from
 * TokenStorage when it is unexpired and non-empty. Otherwise it clears the cache and waits
 * asynchronously for a token from SnapAuthService, and in both cases it encrypts the token the
 * same way.
 */
package com.quavidex.aegis.integration

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.prefs.TokenStorage
import com.google.common.base.Strings
import com.quavidex.aegis.di3.ComponentAccessor
import com.quavidex.aegis.manager.CryptoHelper
import com.quavidex.aegis.manager.SnapAuthService
import com.quavidex.aegis.manager.AegisPreferences
import com.quavidex.aegis.service.OemBlockHandler
import com.quavidex.api.aegis.data.dto.ServiceTierInfoDTO
import com.quavidex.api.data.dto.v2.TokenResponse
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import javax.inject.Inject

/**
 * The system creates this receiver, not the DI graph, so the lateinit fields stay unset until
 * onReceive injects them; reading one earlier throws UninitializedPropertyAccessException.
 */
class PreloadRequestReceiver : BroadcastReceiver() {

    @Inject
    lateinit var encryptedSharedPreferences: TokenStorage

    @Inject
    lateinit var userAccountManager: AegisPreferences

    @Inject
    lateinit var snapManager: SnapAuthService

    @Inject
    lateinit var encryptionManager: CryptoHelper

    @Inject
    lateinit var deepIntegrationInteractor: OemBlockHandler

    override fun onReceive(context: Context, intent: Intent) {
        // Runs on every broadcast and must come before any field access below.
        ComponentAccessor.getPreloadRequestComponent().inject(this)
        when (intent.action) {
            "action_get_login_status" -> {
                // Order matters: registration is checked first, so an unregistered account reports
                // NONE even if a PREMIUM tier is still stored, and any registered non-PREMIUM tier
                // falls to BASIC.
                val loginStatus = when {
                    userAccountManager.isRegistered.not() -> {
                        LoginStatus.NONE
                    }
                    userAccountManager.serviceTier == ServiceTierInfoDTO.ServiceTier.PREMIUM -> {
                        LoginStatus.PREMIUM
                    }
                    else -> {
                        LoginStatus.BASIC
                    }
                }
                sendBroadcastAction(
                    context,
                    "action_send_login_status",
                    Bundle().apply {
                        // Sent as the enum name, for example "BASIC", so receivers compare
                        // strings.
                        putString("extra_login_status", loginStatus.toString())
                    },
                )
            }

            "action_get_block_status" -> {
                // Null when the extra is absent; it is passed to getBlockStatus unchanged.
                val requestedNumber = intent.getStringExtra("extra_request_phone_number")
                val blockText = deepIntegrationInteractor.getBlockStatus(requestedNumber)
                sendBroadcastAction(
                    context,
                    "action_send_block_status",
                    Bundle().apply {
                        // True only when getBlockStatus returns exactly "BLOCKED", compared
                        // case-sensitively; any other text or null gives false.
                        putBoolean(
                            "extra_block_number_status",
                            blockText == "BLOCKED",
                        )
                    },
                )
            }
            "action_get_snap" -> {
                val publicKeyBytes = intent.getByteArrayExtra("extra_public_key")

                // Without a public key nothing can be encrypted, so the branch replies at once and
                // returns, leaving the stored token untouched.
                if (publicKeyBytes == null) {
                    timber.log.Timber.d("Received empty public key in getSNAP.")
                    val bundle = Bundle().apply {
                        putString("extra_snap", "")
                    }
                    sendBroadcastAction(context, "action_send_snap", bundle)
                    return
                }

                val savedToken = encryptedSharedPreferences.getAuthToken()
                val tokenExpiry = encryptedSharedPreferences.tokenExpiry

                // The expiry is compared strictly with epoch milliseconds: with an expiry of 5,000
                // the token is valid at 4,999 but not at 5,000. A null or empty token is invalid
                // whatever the expiry.
                val isTokenValid = System.currentTimeMillis() < tokenExpiry && Strings.isNullOrEmpty(savedToken).not()

                if (isTokenValid) {
                    // A new key is generated for each request. The token is encrypted with it, and
                    // the key itself is encrypted with the caller's public key bytes, so the reply
                    // carries both ciphertexts.
                    val aesKey = encryptionManager.generateAesKey()
                    val encryptedSnap = encryptionManager.aesEncrypt(aesKey, savedToken)
                    val encryptedAESKey = encryptionManager.rsaEncryptKey(publicKeyBytes, aesKey)
                    // A null carrier is sent as an empty string, so extra_ctn is always present.
                    val userCtn = userAccountManager.getCarrier() ?: ""
                    val bundle = Bundle()
                    bundle.putByteArray("extra_snap", encryptedSnap)
                    bundle.putByteArray("extra_aes_key", encryptedAESKey)
                    bundle.putString("extra_ctn", userCtn)

                    sendBroadcastAction(context, "action_send_snap", bundle)
                } else {
                    // Drops the rejected token, then calls getManager before subscribing to
                    // authTokenObservable.
                    encryptedSharedPreferences.clearAuthTokens()
                    snapManager.getManager()

                    // Takes the first non-empty access token, or the default if the stream
                    // completes first. The work runs on the io scheduler and the reply is built on
                    // the main thread. onReceive returns before this finishes, and errors are only
                    // logged, so a failure sends no reply.
                    snapManager
                        .authTokenObservable()
                        .map { authToken: TokenResponse -> authToken.accessToken }
                        .filter { token: String -> token != "" }
                        .first("")
                        .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ token: String ->
                            val aesKey = encryptionManager.generateAesKey()
                            // Same encryption and bundle as the cached-token path, applied to the
                            // newly delivered token.
                            val encryptedSnap = encryptionManager.aesEncrypt(aesKey, token)
                            val encryptedAESKey = encryptionManager.rsaEncryptKey(publicKeyBytes, aesKey)
                            val userCtn = userAccountManager.getCarrier() ?: ""
                            val bundle = Bundle()
                            bundle.putByteArray("extra_snap", encryptedSnap)
                            bundle.putByteArray("extra_aes_key", encryptedAESKey)
                            bundle.putString("extra_ctn", userCtn)
                            sendBroadcastAction(context, "action_send_snap", bundle)
                        }, { e: Throwable? -> timber.log.Timber.d(e) })
                }
            }
            else -> {
                // Unknown actions are logged and get no reply.
                timber.log.Timber.d("PreloadRequestReceiver received an unknown intent action:${intent.action}")
            }
        }
    }

    /**
     * No target package or component is set, so delivery is decided by the action alone.
     */
    private fun sendBroadcastAction(context: Context, action: String, bundle: Bundle) {
        val intent = Intent().apply {
            setAction(action)
            putExtras(bundle)
        }
        context.sendBroadcast(intent)
    }

    /**
     * Computed in the login-status branch; only its name leaves the app.
     */
    enum class LoginStatus {
        NONE,
        BASIC,
        PREMIUM
    }
}
