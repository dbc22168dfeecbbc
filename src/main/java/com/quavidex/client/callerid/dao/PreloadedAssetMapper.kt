package com.quavidex.client.callerid.dao

/**
 * Maps a preloaded asset name. At present it returns the name unchanged.
 */
class PreloadedAssetMapper {

    /**
     * Returns the given name unchanged.
     */
    fun identity(name:String):String{
        return name
    }
}
