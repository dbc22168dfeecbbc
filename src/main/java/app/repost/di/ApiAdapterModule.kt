/*
 * Dagger module that builds one uploader per endpoint, each sharing the injected Gson and
 * EventPostService and differing only in the URL it gets. The four URLs come through the
 * constructor, so Dagger cannot create this module itself and it has to be passed into the
 * component builder. Every provider is unscoped, so each injection builds a new uploader.
 */
package app.repost.di

import app.repost.calls.PerformanceEventUploader
import app.repost.calls.PlacesTrackEventUploader
import app.repost.calls.SendPhoneEventUploader
import app.repost.calls.UserFeedbackUploader
import com.google.gson.Gson
import com.quavidex.api.data.service.EventPostService
import dagger.Module
import dagger.Provides

@Module
class ApiAdapterModule(
    private val sendPhoneEventUrl: String,
    private val placesTrackEventUrl: String,
    private val userFeedbackUrl: String,
    private val performanceEventUrl: String,
) {
    @Provides
    fun providePerformanceEventApiAdapter(gson: Gson,
                                          api: EventPostService
    ): PerformanceEventUploader {
        return PerformanceEventUploader(gson, api, performanceEventUrl)
    }

    @Provides
    fun providePlacesTrackEventApiAdapter(gson: Gson, api: EventPostService): PlacesTrackEventUploader {
        return PlacesTrackEventUploader(gson, api, placesTrackEventUrl)
    }

    @Provides
    fun provideUserFeedbackApiAdapter(gson: Gson, api: EventPostService): UserFeedbackUploader {
        return UserFeedbackUploader(gson, api, userFeedbackUrl)
    }

    @Provides
    fun provideSendPhoneEventApiAdapter(gson: Gson, api: EventPostService): SendPhoneEventUploader {
        return SendPhoneEventUploader(gson, api, sendPhoneEventUrl)
    }
}
