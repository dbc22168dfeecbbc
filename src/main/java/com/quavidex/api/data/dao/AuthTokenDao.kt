/*
 * Extends AuthApi with token reading, blocking token fetch and clearing, as AuthRepository
 * implements.
 */
package com.quavidex.api.data.dao

import com.quavidex.api.data.auth.AuthApi

interface AuthTokenDao : AuthApi {


    fun getAccessToken2(): String

    fun clearSavedToken()

    fun getAuthenticationToken(): String
}
