/*
 * Mutable product name, version and id; reading one before it is assigned throws.
 */
package com.quavidex.api.data.defaults.storage

class ProductInfo {

    lateinit var productName: String
    lateinit var productVersion: String
    lateinit var productId: String
}
