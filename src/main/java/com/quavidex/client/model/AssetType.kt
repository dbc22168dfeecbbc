package com.quavidex.client.model

/**
 * Kinds of cached caller-ID asset: the BG_ types are display backgrounds (BG_LOGO has its own
 * directory), IMAGE is a profile image.
 */
enum class AssetType {
    BG_LOGO,
    BG_IMAGE,
    BG_VIDEO,
    BG_GIF,
    BG_FILE,
    BG_PRELOADED,
    IMAGE
}
