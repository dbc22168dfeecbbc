/*
 * Maps each asset type to a storage directory under the app's files directory and to count and age
 * limits read from CachePreferences. All background types except BG_LOGO share one directory,
 * while BG_LOGO and IMAGE each have their own. Limits are fetched from the preferences on every
 * call.
 */
package app.assets.cache

import android.content.Context
import com.quavidex.client.callerid.prefs.CachePreferences
import com.quavidex.client.model.AssetType
import com.quavidex.client.model.AssetType.BG_FILE
import com.quavidex.client.model.AssetType.BG_GIF
import com.quavidex.client.model.AssetType.BG_IMAGE
import com.quavidex.client.model.AssetType.BG_LOGO
import com.quavidex.client.model.AssetType.BG_PRELOADED
import com.quavidex.client.model.AssetType.BG_VIDEO
import com.quavidex.client.model.AssetType.IMAGE
import java.io.File

class AssetDirectories(val context: Context, private val prefs: CachePreferences) {
    /**
     * Paths are built on first use; the directories themselves are created only by getDirectory.
     */
    private val backgroundDir: File by lazy { File("${context.filesDir.path}/hiyaBg") }
    private val imageDir: File by lazy { File("${context.filesDir.path}/hiyaImages") }
    private val logoDir: File by lazy { File("${context.filesDir.path}/hiyaBgLogo") }

    /**
     * Returns max number of an asset kept in cache at a time.
     */
    fun getMaxCount(assetType: AssetType): Int =
        when (assetType) {
            // All background types, logos included, share the background count limit, even though
            // logos live in a separate directory.
            BG_LOGO,
            BG_IMAGE,
            BG_VIDEO,
            BG_GIF,
            BG_FILE,
            BG_PRELOADED -> prefs.getCache().getBackgroundCacheCount()
            IMAGE -> prefs.getCache().getImageCacheCount()
        }

    /**
     * Gets directory to store assets, creating it if missing. It derives based on type.
     */
    fun getDirectory(assetType: AssetType): File {
        val dir = when (assetType) {
            BG_LOGO -> logoDir
            BG_IMAGE,
            BG_VIDEO,
            BG_GIF,
            BG_FILE,
            BG_PRELOADED -> backgroundDir
            IMAGE -> imageDir
        }
        // Creates the directory and any missing parents whenever it is absent, so listFiles in
        // AssetCache reads an existing folder.
        if (!dir.exists()) {
            dir.mkdirs()
        }
        return dir
    }

    /**
     * Returns max age of an asset kept in cache at a time.
     */
    fun getMaxAge(assetType: AssetType): Long =
        when (assetType) {
            BG_LOGO,
            BG_IMAGE,
            BG_VIDEO,
            BG_GIF,
            BG_FILE,
            BG_PRELOADED -> prefs.getCache().getBackgroundCacheLastAccessedTtl()
            IMAGE -> prefs.getCache().getImageCacheLastAccessedTtl()
        }
}
