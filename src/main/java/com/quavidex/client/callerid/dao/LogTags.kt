/*
 * Holds one log tag, the simple class name of HashedCountriesDao, computed once.
 */
package com.quavidex.client.callerid.dao

internal object LogTags {
    private val TAG = HashedCountriesDao::class.simpleName!!

    fun getTag() = TAG
}
