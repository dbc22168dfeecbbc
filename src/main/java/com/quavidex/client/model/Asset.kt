package com.quavidex.client.model

import java.io.File

/**
 * A cached asset: its file path or content uri, and the MIME type and subtype it was served with.
 */
data class Asset(val uri: String, val type: String, val subtype: String)

/**
 * What AssetCache writes into a cache file name: "<normalized url>_<eTag>_<expiry>_<subtype>.<extension>".
 */
data class AssetDetail(
    val url: String,
    val eTag: String,
    val expInMillis: Long?,
    val fileInfo: FileInfo,
    val asset: Asset
) {
    data class FileInfo(val name: String, val extension: String)
}

fun emptyAsset(): Asset = Asset("", "", "")

/**
 * Keeps only letters and digits, so the url can stand in a file name without the "_" separator.
 */
fun String.normalize(): String = filter { it.isLetterOrDigit() }

/**
 * Reads the detail back from a file name written by AssetCache; a name that does not have that
 * form gives an empty asset.
 */
fun File.toAssetDetail(): AssetDetail {
    val extension = name.substringAfterLast(".", "")
    val parts = name.substringBeforeLast(".").split("_")
    if (parts.size < 4) {
        return AssetDetail("", "", null, AssetDetail.FileInfo("", extension), emptyAsset())
    }
    val subtype = parts.last()
    // Bitmaps are stored as png and preloaded drawables under the subtype "image"; both are images.
    val asset = when {
        subtype == "image" -> Asset(path, "image", extension)
        extension == "png" -> Asset(path, "image", subtype)
        else -> Asset(path, extension, subtype)
    }
    return AssetDetail(
        parts.first(),
        parts.subList(1, parts.size - 2).joinToString("_"),
        parts[parts.size - 2].toLongOrNull(),
        AssetDetail.FileInfo(subtype, extension),
        asset
    )
}

fun File.toAsset(): Asset = toAssetDetail().asset
