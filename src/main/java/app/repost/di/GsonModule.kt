/*
 * Provides the Gson used for request bodies, with a fixed date pattern and an enum adapter
 * factory.
 */
package app.repost.di

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.quavidex.api.data.dto.typeadapter.EnumTypeAdapterFactory
import dagger.Module
import dagger.Provides

@Module
class GsonModule {
    @Provides
    fun provideGson(): Gson {
        val gsonBuilder = GsonBuilder()
        // The Z pattern writes a numeric zone offset such as +0000.
        gsonBuilder.setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
        gsonBuilder.registerTypeAdapterFactory(EnumTypeAdapterFactory())
        return gsonBuilder.create()
    }
}
