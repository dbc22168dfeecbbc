/*
 * Holds three optional providers (a SessionSource, a UserIdentity and a FeatureSource), each null
 * unless set through the constructor or copy, and exposes them through plain getters.
 */
package com.quavidex.api.data

import app.api.config.FeatureSource
import app.api.config.SessionSource
import app.api.config.UserIdentity

data class ClientInfoManager(
    private var clientUserInfoProvider: SessionSource? = null,
    private var clientIdProvider: UserIdentity? = null,
    private var clientTokenProvider: FeatureSource? = null
) {

    fun getClientIdProvider() = clientIdProvider

    fun getClientTokenProvider() = clientTokenProvider

    fun getClientUserInfoProvider() = clientUserInfoProvider
}
