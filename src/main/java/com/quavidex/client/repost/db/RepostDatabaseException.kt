/*
 * An Exception subclass that requires both a message and a non-null cause.
 */
package com.quavidex.client.repost.db

class RepostDatabaseException(message: String, cause: Throwable) : Exception(message, cause)
