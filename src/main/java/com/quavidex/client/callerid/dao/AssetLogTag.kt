/*
 * Shared package log tag, equal to AssetRepository's simple class name.
 */
package com.quavidex.client.callerid.dao

internal val LOG_TAG: String = AssetRepository::class.simpleName!!
