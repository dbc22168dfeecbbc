/*
 * Accepts any SelectInfo passed to the callback, null included, and ignores it, keeping no state
 * and causing no side effects.
 */
package com.quavidex.api.data.defaults

import com.quavidex.api.data.SelectInfoCallback
import com.quavidex.api.data.model.SelectInfo

/**
 * No-op implementation of SelectInfoCallback
 */
class NoOpEventSink : SelectInfoCallback {

    override fun onSelectInfo(selectInfo: SelectInfo?) {
    }

}
