/*
 * Session id, which must be set before it is read, and an optional session key.
 */
package com.quavidex.api.data.defaults.storage

class UserInfo2 {

    lateinit var sessionId: String
    var sessionKey: String? = null
}
