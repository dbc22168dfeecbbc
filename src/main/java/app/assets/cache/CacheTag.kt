/*
 * Holds the log tag, the simple class name of AssetCache.
 */
@file:JvmName("CacheTag")

package app.assets.cache

val tag = AssetCache::class.simpleName!!
