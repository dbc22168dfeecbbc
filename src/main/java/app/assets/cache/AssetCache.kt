/*
 * Stores downloaded or bundled assets as files in per-type directories supplied by
 * AssetDirectories, and prunes those directories by file count and by age. Each save path builds a
 * file name from the normalized URL, eTag, timestamp, subtype and extension, creates an empty file
 * and fills it. If writing fails, the partial file is deleted and the exception rethrown. Lookups
 * match the normalized URL as a substring of file names. trimAll and deleteExpiredAll visit each
 * shared directory once.
 */
package app.assets.cache

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.TypedValue
import com.quavidex.client.model.AssetDetail
import com.quavidex.client.model.AssetType
import com.quavidex.client.model.normalize
import com.quavidex.client.support.logging.Logger
import okhttp3.ResponseBody
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

class AssetCache(val context: Context, private val assetInfo: AssetDirectories) {
    /**
     * Creates an empty file if none exists, so callers always get an existing path to write into
     * or rename onto.
     */
    private fun getOrCreateFile(name: String, type: AssetType): File {
        val file = File(assetInfo.getDirectory(type), name)
        if (!file.exists()) {
            file.createNewFile()
        }
        return file
    }

    /**
     * Clear up files in asset cache directory.
     * Delete the oldest file if the count has reached, keeping the total count under the limit.
     * @param file: The folder whose oldest file gets deleted if the limit is reached.
     */
    private fun trimToLimit(file: File, type: AssetType) {
        val numberOfFiles = (file.listFiles()?.size ?: 0)
        // With a limit of 10 and 10 entries, one file is removed, leaving 9; only one is removed
        // per call, so a directory far over the limit shrinks by one each time.
        if (numberOfFiles < assetInfo.getMaxCount(type)) return
        // if the assets have reached the limit delete the oldest file to keep the total under limit
        if (numberOfFiles > 0) {
            // Picks the regular file with the earliest lastModified and keeps the earlier one on
            // ties; a directory is returned only when the folder holds no regular files.
            val oldest = file.listFiles()!!
                    .reduce { oldest, file ->
                        if (oldest.isFile && (!file.isFile || file.lastModified() >= oldest.lastModified())) {
                            oldest
                        } else {
                            file
                        }
                    }
            // A failed delete is logged only for regular files, so a subdirectory that cannot be
            // removed is skipped without a log entry.
            if (!oldest.delete() && oldest.isFile) {
                Logger.logException(
                        tag,
                        IOException("Not able to delete file. Number of files: $numberOfFiles")
                )
            }
        }
    }

    private fun deleteExpired(file: File, type: AssetType) {
        val numberOfFiles = (file.listFiles()?.size ?: 0)
        // A file is expired once the current time exceeds its lastModified plus the type's max
        // age. With a max age of 86,400,000 ms, a file last modified 25 hours ago is deleted. Each
        // entry maps the file name to whether its delete succeeded.
        val results = file.listFiles()?.mapNotNull {
            if (it.isFile &&
                    System.currentTimeMillis() > it.lastModified() + assetInfo.getMaxAge(type)
            ) it.name to it.delete() else null
        }?.toMap() ?: mapOf()
        if (results.containsValue(false)) {
            Logger.logException(
                    tag,
                    IOException("Not able to delete a file(s). Number of files: $numberOfFiles")
            )
        }
    }

    /**
     * A null timestamp prints as "null": eTag "e1", no timestamp, subtype "image" and extension
     * "png" give the normalized URL followed by _e1_null_image.png.
     */
    private fun buildFileName(
        url: String,
        eTag: String,
        timestamp: Long?,
        subtype: String,
        extension: String
    ) =
        String.format("%s_%s_%s_%s.%s", url.normalize(), eTag, timestamp, subtype, extension)

    private fun copyStream(output: OutputStream, input: InputStream) {
        // Both streams are closed by use, even on failure; read returns -1 at end of stream, which
        // ends the loop after the last chunk of up to 4096 bytes.
        output.use { outStream ->
            input.use { inStream ->
                val buf = ByteArray(4096)
                while (true) {
                    val dataAvailable = inStream.read(buf)
                    if (dataAvailable < 0) {
                        break
                    }
                    outStream.write(buf, 0, dataAvailable)
                }
            }
            outStream.flush()
        }
    }

    /**
     * Find a file in cache given a URL string.
     * null if no file is found match the url.
     */
    fun findByUrl(url: String, type: AssetType): File? =
        assetInfo.getDirectory(type).listFiles()?.firstOrNull { file ->
            val id = url.normalize()
            // Substring match, so the result is the first file in listing order whose name
            // contains the normalized URL; it is also null when the directory cannot be listed.
            file.name.contains(id)
        }

    /**
     * Check if cache folders are under limits.
     * Else delete the oldest file, keeping them under the limit.
     */
    fun trimAll() {
        // Several types map to one directory, so the set keeps each directory from being trimmed
        // twice; the limit applied is that of the first type reaching it in enum order.
        val prunedDirs = HashSet<File>()
        AssetType.values().forEach {
            val dir = assetInfo.getDirectory(it)
            if (!prunedDirs.contains(dir)) {
                trimToLimit(dir, it)
                prunedDirs.add(dir)
            }
        }
    }

    /**
     * Delete all expired assets from the cache.
     * based on the max age defined.
     */
    fun deleteExpiredAll() {
        // Same single pass per shared directory as trimAll, using the max age of the first type
        // that maps to it.
        val prunedDirs = HashSet<File>()
        AssetType.values().forEach { type ->
            val dir = assetInfo.getDirectory(type)
            if (!prunedDirs.contains(dir)) {
                deleteExpired(dir, type)
                prunedDirs.add(dir)
            }
        }
    }

    fun moveToCache(curFile: File, detail: AssetDetail, assetType: AssetType): File? {
        val fileName = buildFileName(
                detail.url,
                detail.eTag,
                detail.expInMillis,
                detail.fileInfo.name,
                detail.fileInfo.extension
        )
        val newFile = getOrCreateFile(fileName, assetType)

        // Returns null when the rename fails.
        if (!curFile.renameTo(newFile)) return null
        return newFile
    }

    @Throws(FileNotFoundException::class)
    fun saveDrawableResource(name: String, assetType: AssetType): File? {
        var file: File? = null
        try {
            val resId = context.resources.getIdentifier(name, "drawable", context.packageName)
            // getIdentifier returns 0 when no drawable of that name exists in this package.
            if (resId == 0) {
                throw IllegalArgumentException("No such resource with file name: $name was found.")
            }
            val typedValue = TypedValue()
            // With resolveRefs true, typedValue.string holds the resource's file path; the text
            // after its last dot becomes the extension, e.g. "png" from a path ending in logo.png,
            // or empty if there is no dot.
            context.getResources()
                    .getValue(
                            resId,
                            typedValue,
                            true
                    )

            file = getOrCreateFile(
                    buildFileName(
                            name,
                            "",
                            null,
                            "image",
                            typedValue.string.toString().substringAfterLast(".", "")
                    ),
                    assetType
            )
            copyStream(FileOutputStream(file), context.resources.openRawResource(resId))
            return if (file.exists()) file else null
        } catch (e: Exception) {
            // Removes the partially written file before rethrowing.
            if (file?.exists() == true) file.delete()
            throw e
        }
    }

    /**
     * Save an bitmap asset from okhttp-response-body.
     */
    fun saveBitmap(
        body: ResponseBody,
        url: String,
        eTag: String,
        timestamp: Long?,
        assetType: AssetType,
        postAction: (Bitmap) -> Bitmap
    ): File? {
        // The extension is fixed at png because the decoded bitmap, after postAction, is
        // re-encoded as PNG; the content subtype only goes into the name.
        val fileName =
            buildFileName(url, eTag, timestamp, body.contentType()?.subtype ?: "", "png")
        val file = getOrCreateFile(fileName, assetType)
        try {
            body.source().use { source ->
                source.inputStream().use { input ->
                    val bitmap = BitmapFactory.decodeStream(input).let { postAction(it) }
                    file.outputStream().use { output ->
                        bitmap.compress(
                                Bitmap.CompressFormat.PNG,
                                100,
                                output
                        )
                    }
                }
            }
        } catch (e: Exception) {
            if (file.exists()) file.delete()
            throw e
        }

        return if (file.exists()) file else null
    }

    /**
     * Save an asset from okhttp-response-body.
     */
    fun saveBody(
        body: ResponseBody,
        url: String,
        eTag: String,
        timestamp: Long?,
        assetType: AssetType
    ): File? {
        // The top-level media type serves as the extension, so a body of type image/jpeg yields a
        // name ending in _jpeg.image.
        val fileName = buildFileName(
                url,
                eTag,
                timestamp,
                body.contentType()?.subtype ?: "",
                body.contentType()?.type ?: ""
        )
        val file = getOrCreateFile(fileName, assetType)
        try {
            body.source().use { source ->
                copyStream(file.outputStream(), source.inputStream())
            }
        } catch (e: Exception) {
            if (file.exists()) file.delete()
            throw e
        }

        // Returns the file only if it still exists after copying.
        return if (file.exists()) file else null
    }
}
