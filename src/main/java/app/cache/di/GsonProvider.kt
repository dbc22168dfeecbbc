/*
 * Each call builds a new Gson whose Date values use the pattern below, where Z writes a numeric
 * offset such as +0100.
 */
package app.cache.di

import com.google.gson.Gson
import com.google.gson.GsonBuilder

abstract class GsonProvider {
    companion object {
        @JvmStatic
        fun getGson(): Gson{
                return GsonBuilder().apply {
                    setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
                }.create()
        }
    }
}
