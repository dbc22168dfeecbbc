/*
 * Supplies a user identity whose user id is an empty string rather than null, while device id,
 * access token and region are all null.
 */
package com.quavidex.api.data.defaults

import app.api.config.UserIdentity

class EmptyIdInfo : UserIdentity {

    override fun getUserId(): String? {
        return ""
    }

    override fun getDeviceId(): String? {
        return null
    }

    override fun getAccessToken(): String? {
        return null
    }

    override fun getRegion(): String? {
        return null
    }
}
