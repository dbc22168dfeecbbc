package com.quavidex.aegis.integration

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings
import app.api.config.ApiConfig
import app.core.client.config.provider.AppInfoSource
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

    override val session: SessionSource
        get() = object : SessionSource {
            override val languageTag: String
                get() = Locale.getDefault().toLanguageTag()

            override val userCtn: String?
                get() = userSharedPreferences.getCurrentUserCtn()
        }

    override val identity: UserIdentity
        get() = object : UserIdentity {
            override val userId: String
                get() = deviceManager.instanceId

            override val accessToken: String?
                get() = userSharedPreferences.getAdvertisingId()

            override val deviceId: String
                get() = ""

            override val region: String?
                @SuppressLint("HardwareIds")
                get() =
                    Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        }

    override val config: AppInfoSource
        get() = object : AppInfoSource {
            override val serviceTierName: String
                get() {
                    return userSharedPreferences.getServiceTierInfo()
                        ?.getName()
                        ?: ServiceTierInfoDTO.ServiceTier.NONE.getName()
                }

            override val dialerAarVersion: String
                get() = userSharedPreferences.aarVersion

            override val versionName: String
                get() = env.versionName

            override val platform: String
                get() = "Example-Client-Android"
        }
    override val credentials: ApiConfig
        get() = object : ApiConfig {
            override val apiMap: Map<HiyaApiType, HiyaServiceEndpointInfo>
                get() = serviceEndPointProvider.endpoints

            override val apiKey: String
                get() = ""
        }
    override val features: IntValueSource
        get() = TimeoutConfig()

    class TimeoutConfig : IntValueSource {
        override val firstValue = 60

        override val secondValue = 60

        override val thirdValue = 60

        override val fourthValue = 60
    }

    override val settings: FeatureSource
        get() = object : FeatureSource {
            override val optionalString: Observable<String>
                get() {
                    val savedToken = encryptedSharedPreferences.getAuthToken()
                    val tokenExpiry = encryptedSharedPreferences.expTTL

                    val isTokenValid = System.currentTimeMillis() < tokenExpiry &&
                        Strings.isNullOrEmpty(savedToken).not()

                    return if (isTokenValid) {
                        Observable.just(savedToken)
                    } else {
                        snapManager.clearAuthState()

                        snapManager
                            .authTokenObservable()
                            .map { authToken: TokenResponse -> authToken.accessToken }
                    }
                }

            override val isEnabled: Boolean
                get() = false
        }
}
