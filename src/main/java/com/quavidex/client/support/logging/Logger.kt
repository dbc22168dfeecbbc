package com.quavidex.client.support.logging

import timber.log.Timber

/**
 * The SDK's logger: each call goes to Timber under the given tag. Messages may carry
 * String.format arguments.
 */
object Logger {
    /**
     * A tag that is not a String (callers pass `this`) is logged under its class's simple name.
     */
    @JvmStatic
    fun d(tag: Any, message: String, vararg args: Any?) =
            Timber.tag(if (tag is String) tag else tag.javaClass.simpleName).d(message, *args)

    @JvmStatic
    fun log(tag: String, message: String) = Timber.tag(tag).d(message)

    @JvmStatic
    fun logMessage(tag: String, message: String) = Timber.tag(tag).d(message)

    @JvmStatic
    fun w(tag: String, message: String) = Timber.tag(tag).w(message)

    @JvmStatic
    fun warn(tag: String, message: String) = Timber.tag(tag).w(message)

    @JvmStatic
    fun e(tag: String, message: String) = Timber.tag(tag).e(message)

    @JvmStatic
    fun e(tag: String, throwable: Throwable) = Timber.tag(tag).e(throwable)

    @JvmStatic
    fun e(tag: String, throwable: Throwable, message: String) = Timber.tag(tag).e(throwable, message)

    @JvmStatic
    fun error(tag: String, throwable: Throwable, message: String, vararg args: Any?) =
            Timber.tag(tag).e(throwable, message, *args)

    /**
     * A fault that should never happen.
     */
    @JvmStatic
    fun f(tag: String, throwable: Throwable, message: String, vararg args: Any?) =
            Timber.tag(tag).wtf(throwable, message, *args)

    @JvmStatic
    fun logError(tag: String, message: String, throwable: Throwable) = Timber.tag(tag).e(throwable, message)

    @JvmStatic
    fun logException(tag: String, throwable: Throwable) = Timber.tag(tag).e(throwable)

    @JvmStatic
    fun logException(tag: String, throwable: Throwable, message: String, vararg args: Any?) =
            Timber.tag(tag).e(throwable, message, *args)

    @JvmStatic
    fun logExceptionWithMessage(tag: String, throwable: Throwable, message: String) =
            Timber.tag(tag).e(throwable, message)
}
