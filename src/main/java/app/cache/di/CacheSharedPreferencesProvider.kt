/*
 * Returns the app-private SharedPreferences file named deckard_cache, so every call reaches the
 * same file.
 */
package app.cache.di

import android.content.Context
import android.content.SharedPreferences

class CacheSharedPreferencesProvider {

    fun getCachePreferences(context: Context): SharedPreferences {
        return context.getSharedPreferences("deckard_cache" , Context.MODE_PRIVATE)
    }
}
