/*
 * Supplies four fixed integers through IntValueSource, namely 5, 0, 5 and 60, each returned by a
 * constant getter.
 */
package com.quavidex.api.data.defaults

import app.api.config.IntValueSource

class DefaultRetryPolicy : IntValueSource {

    override val firstValue: Int get() {
        return 5
    }

    override val secondValue: Int get() {
        return 0
    }

    override val thirdValue: Int get() {
        return 5
    }

    override val fourthValue: Int get() {
        return 60
    }
}
