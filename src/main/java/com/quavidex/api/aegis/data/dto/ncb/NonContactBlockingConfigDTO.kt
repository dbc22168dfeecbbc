/*
 * Carries the non-contact blocking action as its wire string under the key action; the constructor
 * stores an enum's value and getNonContactBlockingConfigEnum maps the string back.
 */
package com.quavidex.api.aegis.data.dto.ncb

import com.google.gson.annotations.SerializedName

class NonContactBlockingConfigDTO {

    enum class NonContactBlockingConfig(val value: String) {
        ALLOW("Allow"),
        BLOCK("Block"),
        VOICEMAIL("Voicemail")
    }

    @SerializedName("action")
    var nonContactBlockingConfig: String = ""

    constructor (nonContactBlockingConfig: NonContactBlockingConfig) {
        this.nonContactBlockingConfig = nonContactBlockingConfig.value
    }

    /**
     * Does an exact, case-sensitive search of the three values, so "block" or any other unmatched
     * string throws IllegalArgumentException.
     */
    fun getNonContactBlockingConfigEnum(): NonContactBlockingConfig {
        val configEnumFound =
            NonContactBlockingConfig.values().find { it.value == nonContactBlockingConfig }
        return configEnumFound
            ?: throw IllegalArgumentException("No matching enum found")
    }
}
