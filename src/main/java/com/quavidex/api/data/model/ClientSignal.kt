package com.quavidex.api.data.model

import com.google.gson.annotations.SerializedName

/**
 * Model to hold different signals sent from the client
 */
class ClientSignal private constructor(
    @SerializedName("callerIdSource")
    private val callerIdSource: CallerIdSource
) {

    /**
     * Builder class to produce ClientSignal instances
     */
    data class Builder(
        var callerIdSource: CallerIdSource = CallerIdSource.UNKNOWN
    ) {
        /**
         * If withCallerIdSource was never called, the signal carries UNKNOWN.
         */
        fun build(): ClientSignal {
            return ClientSignal(callerIdSource)
        }

        /**
         * Changes and returns this same builder, so calls chain and later builds see the change.
         */
        fun withCallerIdSource(callerIdSource: CallerIdSource): Builder {
            this.callerIdSource = callerIdSource
            return this
        }
    }

    /**
     * Written by hand because ClientSignal is not a data class.
     */
    override fun toString(): String {
        return "ClientSignal(callerIdSource=$callerIdSource)"
    }
}
