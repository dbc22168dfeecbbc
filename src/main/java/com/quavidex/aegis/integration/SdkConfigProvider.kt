/*
 * Supplies a ComponentProvider's configuration by returning small objects built on injected
 * stores: session, identity, product info, endpoint map, fixed int values and a token source. Each
 * getter creates a new anonymous object whose methods read the stores when called, so values
 * reflect current state rather than the state at creation. Nothing here injects the fields, so
 * they must be filled before any returned object's method runs. The token source repeats
 * PreloadRequestReceiver's expiry check and falls back to SnapAuthService when the cached token is
 * unusable.
 */
package com.quavidex.aegis.integration

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings
import app.api.config.ApiConfig
import app.api.config.ProductInfoProvider
import app.api.config.ComponentProvider
import app.api.config.FeatureSource
import app.api.config.IntValueSource
import app.api.config.SessionSource
import app.api.config.UserIdentity
import app.prefs.TokenStorage
import com.google.common.base.Strings
import com.quavidex.aegis.config.AppConfig
import com.quavidex.aegis.preferences.AppSettings
import com.quavidex.aegis.manager.InstanceIdStore
import com.quavidex.aegis.manager.SnapAuthService
import com.quavidex.api.aegis.data.dto.ServiceTierInfoDTO
import com.quavidex.api.data.dto.v2.TokenResponse
import com.quavidex.api.di.provider.data.HiyaApiType
import com.quavidex.api.di.provider.data.HiyaServiceEndpointInfo
import io.reactivex.rxjava3.core.Observable
import java.util.Locale
import javax.inject.Inject

class SdkConfigProvider(private val context: Context) : ComponentProvider {
    @Inject
    lateinit var userSharedPreferences: AppSettings

    @Inject
    lateinit var deviceManager: InstanceIdStore

    @Inject
    lateinit var serviceEndPointProvider: ServiceEndPointProvider

    @Inject
    lateinit var snapManager: SnapAuthService

    @Inject
    lateinit var encryptedSharedPreferences: TokenStorage

    @Inject
    lateinit var env: AppConfig

    override fun getSession(): SessionSource
        = object : SessionSource {
            override fun getSessionId(): String
                = Locale.getDefault().toLanguageTag()

            override fun getSessionKey(): String?
                = userSharedPreferences.getCurrentUserCtn()
        }

    override fun getIdentity(): UserIdentity
        = object : UserIdentity {
            override fun getUserId(): String
                = deviceManager.instanceId

            override fun getAccessToken(): String?
                = userSharedPreferences.getAdvertisingId()

            override fun getDeviceId(): String
                = ""

            // The suppression silences the HardwareIds lint warning for reading ANDROID_ID, which
            // is looked up through the context's content resolver on each call.
            @SuppressLint("HardwareIds")
            override fun getRegion(): String? =
                    Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        }

    override fun getConfig(): ProductInfoProvider
        = object : ProductInfoProvider {
            override fun getSubproductName(): String
                {
                    // Falls back to the NONE tier's name when no tier info is stored, so the
                    // result is never null.
                    return userSharedPreferences.getServiceTierInfo()
                        ?.getName()
                        ?: ServiceTierInfoDTO.ServiceTier.NONE.getName()
                }

            override fun getAarVersion(): String
                = userSharedPreferences.dialerAarVersion

            override fun getProductVersion(): String
                = env.versionName

            override fun getProductName(): String
                = "Example-Client-Android"

            override fun getProductId(): String = env.applicationId
        }
    override fun getCredentials(): ApiConfig
        = object : ApiConfig {
            override val apiMap: Map<HiyaApiType, HiyaServiceEndpointInfo>
                get() = serviceEndPointProvider.endpoints

            override val apiKey: String
                get() = ""
        }
    override fun getFeatures(): IntValueSource
        = TimeoutConfig()

    class TimeoutConfig : IntValueSource {
        // All four values are fixed at 60.
        override val firstValue = 60

        override val secondValue = 60

        override val thirdValue = 60

        override val fourthValue = 60
    }

    override fun getSettings(): FeatureSource
        = object : FeatureSource {
            override fun getOptionalString(): Observable<String>
                {
                    val savedToken = encryptedSharedPreferences.getAuthToken()
                    val tokenExpiry = encryptedSharedPreferences.tokenExpiry

                    // Same rule as the receiver: the current time must be strictly before the
                    // expiry in epoch milliseconds, and the token must be non-empty.
                    val isTokenValid = System.currentTimeMillis() < tokenExpiry &&
                        Strings.isNullOrEmpty(savedToken).not()

                    return if (isTokenValid) {
                        // Emits the cached token once and completes.
                        Observable.just(savedToken)
                    } else {
                        // Unlike the receiver, the stale token is not cleared and the stream is
                        // neither filtered nor limited, so every TokenResponse from
                        // authTokenObservable passes on as its access token.
                        snapManager.getManager()

                        snapManager
                            .authTokenObservable()
                            .map { authToken: TokenResponse -> authToken.accessToken }
                    }
                }

            // Always false, whatever the stored state.
            override fun isEnabled(): Boolean
                = false
        }
}
