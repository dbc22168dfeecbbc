/*
 * Supplies a feature source that always reports disabled and whose optional string stream
 * completes at once without emitting any item.
 */
package com.quavidex.api.data.defaults

import app.api.config.FeatureSource
import io.reactivex.rxjava3.core.Observable

class EmptyFlagProvider : FeatureSource {
    override fun isEnabled(): Boolean {
        return false
    }

    override fun getOptionalString(): Observable<String> {
        return Observable.empty()
    }
}
