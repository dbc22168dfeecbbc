/*
 * Supplies the API config objects to a Dagger graph, nearly all of them taken from the
 * ComponentProvider given at construction. The identity, session and feature sources prefer what a
 * fresh ClientInfoManager returns and fall back to the matching ComponentProvider member when that
 * is null. The JWS token provider is assembled from those sources with a phone number that is
 * always null.
 */
package app.api

import android.content.Context
import app.api.config.ApiConfig
import app.api.config.ComponentProvider
import app.api.config.FeatureSource
import app.api.config.IdProvider
import app.api.config.IntValueSource
import app.api.config.JwsTokenProvider
import app.api.config.ProductInfoProvider
import app.api.config.SessionSource
import app.api.config.UserIdentity
import app.api.config.UserInfoProvider
import com.quavidex.api.data.ClientInfoManager
import com.quavidex.api.data.SelectInfoCallback
import com.quavidex.api.util.performance.TrackerFactory
import dagger.Module
import dagger.Provides

@Module
class ClientInfoModule(private val context: Context, private val componentProvider: ComponentProvider) {
    @Provides fun provideContext(): Context = context
    /**
     * Has no scope annotation, so each request for it builds a new ClientInfoManager from the same
     * three ComponentProvider members.
     */
    @Provides fun provideClientInfoManager(): ClientInfoManager =
        ClientInfoManager(componentProvider.session, componentProvider.identity, componentProvider.settings)
    /**
     * A null from getClientIdProvider() falls back to componentProvider.identity, and the next two
     * providers follow the same pattern with their own getters.
     */
    @Provides fun provideUserIdentity(clientInfoManager: ClientInfoManager): UserIdentity =
        clientInfoManager.getClientIdProvider() ?: componentProvider.identity
    @Provides fun provideSessionSource(clientInfoManager: ClientInfoManager): SessionSource =
        clientInfoManager.getClientUserInfoProvider() ?: componentProvider.session
    @Provides fun provideFeatureSource(clientInfoManager: ClientInfoManager): FeatureSource =
        clientInfoManager.getClientTokenProvider() ?: componentProvider.settings
    @Provides fun provideProductInfoProvider(): ProductInfoProvider = componentProvider.config
    @Provides fun provideApiConfig(): ApiConfig = componentProvider.credentials
    @Provides fun provideSelectInfoCallback(): SelectInfoCallback = componentProvider.dataStore
    @Provides fun provideIntValueSource(): IntValueSource = componentProvider.features
    @Provides fun provideJwsTokenProvider(userIdentity: UserIdentity, productInfoProvider: ProductInfoProvider,
                                          sessionSource: SessionSource, trackerFactory: TrackerFactory): JwsTokenProvider =
        JwsTokenProvider(object : UserInfoProvider { override val phoneNumber: String? get() = null },
            productInfoProvider,
            object : IdProvider {
                // Custom getters run on every read, so these ids follow the current sessionSource
                // and userIdentity values instead of values captured when the token provider was
                // built.
                override val installationId: String get() = sessionSource.sessionId
                override val deviceId: String? get() = userIdentity.deviceId
                override val accountUserId: String? get() = userIdentity.userId
            }, trackerFactory)
}
