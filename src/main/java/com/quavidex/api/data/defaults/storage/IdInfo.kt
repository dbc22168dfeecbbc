/*
 * Mutable holder of user id, device id, access token and region, each starting null.
 */
package com.quavidex.api.data.defaults.storage

class IdInfo {

    var userId: String? = null
    var deviceId: String? = null
    var accessToken: String? = null
    var region: String? = null
}
