/*
 * Receives the SelectInfo found after authentication, or null when none is usable.
 */
package com.quavidex.api.data

import com.quavidex.api.data.model.SelectInfo

interface SelectInfoCallback {

    fun onSelectInfo(infoCallback: SelectInfo?)

}
