/*
 * Dagger component that wires the stored-request modules and injects StoredRequestUploadService.
 * initialize first picks a ComponentProvider. It then reads base paths from that provider's
 * credential API map and appends fixed endpoint suffixes to build the four upload URLs. The module
 * holding those URLs, plus modules built from the Context, is handed to the generated builder.
 */
package app.repost.di

import android.content.Context
import app.api.ClientInfoModule
import app.api.config.ComponentProvider
import com.quavidex.api.data.defaults.storage.StoredInfoProvider
import com.quavidex.api.di.provider.data.HiyaApiType
import com.quavidex.api.di.provider.data.buildPath
import com.quavidex.client.callerid.job.di.CacheProvider
import com.quavidex.client.repost.job.StoredRequestUploadService
import dagger.Component

@Component(modules = [RepostModule::class, ApiAdapterModule::class, ClientInfoModule::class])
interface RepostComponent {

    fun inject(service: StoredRequestUploadService)

    companion object {

        // Prefers the ComponentProvider from an Application that implements CacheProvider. Falls
        // back to StoredInfoProvider when the application does not implement it or returns null.
        fun initialize(context: Context): RepostComponent {
            val appContext = context.applicationContext
            val componentProvider = (appContext as? CacheProvider)?.getClientInfoProvider()
                ?: StoredInfoProvider(context)

            // Each of these modules takes constructor arguments, so each must be supplied here or
            // build fails.
            return DaggerRepostComponent.builder()
                .clientInfoModule(ClientInfoModule(context, componentProvider))
                .repostModule(RepostModule(context))
                .apiAdapterModule(createApiAdapterModule(componentProvider))
                .build()
        }

        private fun createApiAdapterModule(componentProvider: ComponentProvider): ApiAdapterModule {
            // INGESTION serves both phone events and feedback, DIRECTORY serves track events.
            val eventsServiceUrl = componentProvider.credentials.apiMap[HiyaApiType.INGESTION]?.buildPath()
            val directoryUrl = componentProvider.credentials.apiMap[HiyaApiType.DIRECTORY]?.buildPath()
            val feedbackUrl = componentProvider.credentials.apiMap[HiyaApiType.INGESTION]?.buildPath()
            val performanceUrl = componentProvider.credentials.apiMap[HiyaApiType.PERFORMANCE_EVENTS]?.buildPath()

            // Paths are joined by plain concatenation with no separator added; a missing map entry
            // makes the template insert the text null.
            val sendPhoneEventUrl = "${eventsServiceUrl}phone_numbers/events"
            val trackEventUrl = "${directoryUrl}track_events"
            val userFeedbackUrl = "${feedbackUrl}phone_numbers/feedback"
            val performanceEventUrl = "${performanceUrl}events"

            return ApiAdapterModule(sendPhoneEventUrl, trackEventUrl, userFeedbackUrl, performanceEventUrl)
        }
    }
}
