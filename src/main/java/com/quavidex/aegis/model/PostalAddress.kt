package com.quavidex.aegis.model

import java.io.Serializable

/**
 * A postal address of a device contact, read from its structured postal row: the street, the city
 * and the region, which is shown as the state. Any part may be null.
 */
data class PostalAddress(
    val streetAddress: String?,
    val city: String?,
    val state: String?
) : Serializable
