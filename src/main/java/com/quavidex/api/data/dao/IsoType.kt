package com.quavidex.api.data.dao

/**
 * Which country value is looked up: the device country code or the country hint.
 */
enum class IsoType {
    COUNTRY_CODE,
    COUNTRY_HINT
}
