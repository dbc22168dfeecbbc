package com.quavidex.api.data.defaults

import app.api.config.SessionSource
import app.telephony.DataUtil

class DefaultLocaleProvider : SessionSource {
    override fun getSessionId(): String {
        return DataUtil.getCurrentLocale().toLanguageTag()
    }

    override fun getSessionKey(): String? {
        return null
    }
}
