/*
 * Gson-mapped numeric value with its unit, defaulting to 0.0 and an empty unit.
 */
package com.quavidex.api.data.dto.places

import com.google.gson.annotations.SerializedName

class Measurement {
    @SerializedName("value")
    var value: Double = 0.toDouble()
    @SerializedName("unit")
    var unit: String = ""
}
