/*
 * Declares an open class with no members, so other classes can extend it.
 */
package com.quavidex.api.data.provider

open class Placeholder
