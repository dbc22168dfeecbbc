/*
 * Unchecked exception that carries only a message and no cause.
 */
package com.quavidex.client.callerid.dao

class UnparseableAssetException(message: String) : RuntimeException(message)
