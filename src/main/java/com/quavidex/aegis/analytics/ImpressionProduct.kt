/*
 * Builds impression values as strings: create prefixes a type string to ten "~"-joined fields, and
 * merge concatenates two values with ", " into a new immutable instance.
 */
package com.quavidex.aegis.analytics

import com.google.common.base.Preconditions

internal class ImpressionProduct private constructor(private val productValue: String) {

    enum class Type(val value: String) {
        PRODUCT_PAGE(";impression;;;event352=1;eVar243="),
        PRODUCT_LINK(";imp_click;;;event353=1;eVar243=")
    }

    fun getValue(): String {
        return productValue
    }

    fun merge(product: ImpressionProduct): ImpressionProduct {
        // Only the identical instance is rejected; a distinct instance holding the same value is
        // accepted.
        Preconditions.checkArgument(this !== product, "input product should not be the same with the current instance.")
        return ImpressionProduct(this.productValue + ", " + product.productValue)
    }

    companion object ImpressionProductFactory {
        fun create(type: String,
                   impressionType: Int,
                   pageNumber: Int,
                   contentSystem: String,
                   contentFriendlyName: String,
                   componentName: String): ImpressionProduct {
            // Blank slots remain as empty fields; e.g. type "X" with 2, 1, "s", "n", "c" yields
            // "X~2~~~1~s~n~c~~".
            val elements = listOf(
                "",
                impressionType.toString(),
                "",
                "",
                pageNumber.toString(),
                contentSystem,
                contentFriendlyName,
                componentName,
                "",
                ""
            )
            return ImpressionProduct(type + elements.joinToString("~"))
        }

    }
}
