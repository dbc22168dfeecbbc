package com.quavidex.api.data.model

/**
 * Model to hold selection information of a partner
 *
 * @param partnerId Id of partner
 * @param partnerDisplayName Name of partner
 */
data class SelectInfo(
        private val partnerDisplayName: String,
        private val partnerId: String
)
