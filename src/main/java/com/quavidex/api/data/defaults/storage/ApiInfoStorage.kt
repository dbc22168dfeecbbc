/*
 * Reads four JSON records from a private preferences file, each under its own key, and parses each
 * with Gson into its model class. Nothing is cached: every getter reads and parses again, and a
 * missing key hands null to the parser.
 */
package com.quavidex.api.data.defaults.storage

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson

class ApiInfoStorage(context: Context) {

    private val prefs: SharedPreferences = context.getSharedPreferences(
        "client_info_provider", Context.MODE_PRIVATE)
    private val gson: Gson = Gson()

    /**
     * Because each call re-reads the preferences, a write made between two calls is seen by the
     * second one.
     */
    fun getApiInfo(): SdkApiInfo {
        return gson.fromJson(prefs.getString("api_info_provider_key", null), SdkApiInfo::class.java)
    }

    fun getIdInfo(): IdInfo {
        return gson.fromJson(prefs.getString("id_provider_key", null), IdInfo::class.java)
    }

    fun getProductInfo(): ProductInfo {
        return gson.fromJson(prefs.getString("product_info_provider_key", null), ProductInfo::class.java)
    }

    fun getUserInfo(): UserInfo2 {
        return gson.fromJson(prefs.getString("user_info_provider_key", null), UserInfo2::class.java)
    }
}
