package com.quavidex.api.data.defaults

import app.api.config.IntValueSource

class DefaultRetryPolicy : IntValueSource {

    override fun getFirstValue(): Int {
        return 5
    }

    override fun getSecondValue(): Int {
        return 0
    }

    override fun getThirdValue(): Int {
        return 5
    }

    override fun getFourthValue(): Int {
        return 60
    }
}
