/*
 * Built from an ApiMarker kept as a private property, plus Gson and SharedPreferences constructor
 * arguments.
 */
package com.quavidex.client.callerid.dao

import android.content.SharedPreferences
import com.google.gson.Gson
import com.quavidex.api.data.service.ApiMarker

class PhonesDao(
        private val phonesApi: ApiMarker,
        gson: Gson,
        sp: SharedPreferences
) {
}
