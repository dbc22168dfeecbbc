/*
 * Lazily builds one shared Moshi instance on first access, which handles Date fields through
 * DateAdapter wrapped for null safety.
 */
package com.quavidex.aegis.util

import com.squareup.moshi.Moshi
import java.util.Date

object MoshiHolder {
    private val moshiLazy: Lazy<Moshi> = lazy {
        Moshi.Builder()
            .add(Date::class.java, DateAdapter().nullSafe())
            .build()
    }
    @JvmStatic
    @get:JvmName("getMoshi")
    val MOSHI: Moshi get() = moshiLazy.value
}
