package com.quavidex.api.data.defaults

import app.api.config.FeatureSource
import e.b.p.b.p

class EmptyFlagProvider : FeatureSource {
    override fun isEnabled(): Boolean {
        return false
    }

    override fun getOptionalString(): p<String> {
        return p.A()
    }
}
