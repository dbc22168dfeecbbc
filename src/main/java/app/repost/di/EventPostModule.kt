package app.repost.di

import com.quavidex.api.data.service.EventPostService
import dagger.Module
import dagger.Provides
import retrofit2.Retrofit

@Module
class EventPostModule {
    /**
     * The uploaders post to full URLs, so the Retrofit's base URL is not used by this service.
     */
    @Provides
    fun provideEventPostService(retrofit: Retrofit): EventPostService =
        retrofit.create(EventPostService::class.java)
}
