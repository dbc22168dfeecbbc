/*
 * Exposes stored client settings as the component interfaces the API layer asks for, by returning
 * anonymous adapters that delegate to one shared ApiInfoStorage. No value is captured when an
 * adapter is built: every method or property call re-reads and re-parses the matching JSON record,
 * so each answer reflects the preferences at call time. The session, identity, product and
 * credential adapters read stored records, while the settings adapter reads nothing and reports a
 * disabled feature with no string stream.
 */
package com.quavidex.api.data.defaults.storage

import android.content.Context
import app.api.config.ApiConfig
import app.api.config.ComponentProvider
import app.api.config.FeatureSource
import app.api.config.ProductInfoProvider
import app.api.config.SessionSource
import app.api.config.UserIdentity
import com.quavidex.api.di.provider.data.HiyaApiType
import com.quavidex.api.di.provider.data.HiyaServiceEndpointInfo
import io.reactivex.rxjava3.core.Observable

class StoredInfoProvider(context: Context) : ComponentProvider {
    private val storage = ApiInfoStorage(context)

    /**
     * Each call builds a new adapter; sessionId and sessionKey are taken from separate parses of
     * the user record, so a write between the two reads can mix values.
     */
    override fun getSession(): SessionSource {
        return object: SessionSource {
            override fun getSessionId(): String {
                return storage.getUserInfo().sessionId
            }

            override fun getSessionKey(): String? {
                return storage.getUserInfo().sessionKey
            }
        }
    }

    override fun getIdentity(): UserIdentity {
        return object: UserIdentity {
            override fun getUserId(): String? {
                return storage.getIdInfo().userId
            }

            override fun getDeviceId(): String? {
                return storage.getIdInfo().deviceId
            }

            override fun getAccessToken(): String? {
                return storage.getIdInfo().accessToken
            }

            override fun getRegion(): String? {
                return storage.getIdInfo().region
            }
        }
    }

    override fun getConfig(): ProductInfoProvider {
        return object: ProductInfoProvider {
            override fun getProductName(): String {
                return storage.getProductInfo().productName
            }

            override fun getProductVersion(): String {
                return storage.getProductInfo().productVersion
            }

            override fun getProductId(): String {
                return storage.getProductInfo().productId
            }
        }
    }

    override fun getCredentials(): ApiConfig {
        return object: ApiConfig {
            /**
             * Both properties are computed getters, so reading apiMap and then apiKey parses the
             * API record twice.
             */
            override val apiMap: Map<HiyaApiType, HiyaServiceEndpointInfo> get() {
                return storage.getApiInfo().sdkApiMap
            }

            override val apiKey: String get() {
                return storage.getApiInfo().apiKey
            }
        }
    }

    override fun getSettings(): FeatureSource {
        return object: FeatureSource {
            override fun isEnabled(): Boolean {
                return false
            }

            /**
             * Returns null rather than an empty Observable, unlike EmptyFlagProvider, so callers
             * of this adapter must handle a missing stream.
             */
            override fun getOptionalString(): Observable<String>? {
                return null
            }
        }
    }
}
