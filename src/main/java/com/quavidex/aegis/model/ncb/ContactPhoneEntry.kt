/*
 * Pairs a raw phone number with the anonymized form that ContactHasher produces.
 */
package com.quavidex.aegis.model.ncb

data class ContactPhoneEntry (
    val phoneNumber: String,
    val hashedPhoneNumber: String
)
