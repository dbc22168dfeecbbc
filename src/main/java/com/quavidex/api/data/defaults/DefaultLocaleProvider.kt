/*
 * Supplies a session whose id is the device locale's language tag, read on each call, and which
 * has no key.
 */
package com.quavidex.api.data.defaults

import app.api.config.SessionSource
import app.telephony.DeviceLocale

class DefaultLocaleProvider : SessionSource {
    override fun getSessionId(): String {
        return DeviceLocale.getLocale().toLanguageTag()
    }

    override fun getSessionKey(): String? {
        return null
    }
}
