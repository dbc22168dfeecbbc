/*
 * Resolves an asset URL to a readable content URI by serving a cached file, revalidating or
 * refetching it over the network, or copying a bundled drawable. getAsset picks the path from the
 * cache state and asset type. downloadAsset turns a network response, errors included, into a
 * saved file through AssetCache, and loadDrawableAsset does the same for preloaded backgrounds.
 * Expiry times come from response max-age headers, are stored with each file and are read back to
 * choose between reuse and revalidation. The final step re-reads the cache and grants the caller's
 * package read access through a FileProvider URI.
 */
package com.quavidex.client.callerid.dao

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LightingColorFilter
import android.graphics.Matrix
import android.graphics.Paint
import androidx.core.content.FileProvider
import app.callerid.client.core.R
import app.assets.cache.AssetCache
import app.assets.cache.getETag
import app.assets.cache.getMaxAge
import com.google.android.renderscript.Toolkit
import com.quavidex.api.data.service.FileFetchService
import com.quavidex.api.exception.HiyaRetrofitException
import com.quavidex.api.util.performance.CallAggregator
import com.quavidex.api.util.performance.LocalRefCacheSource
import com.quavidex.client.model.Asset
import com.quavidex.client.model.AssetType
import com.quavidex.client.model.emptyAsset
import com.quavidex.client.model.toAsset
import com.quavidex.client.model.toAssetDetail
import com.quavidex.client.support.logging.Logger
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import java.io.File
import okhttp3.Headers
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.ResponseBody
import okhttp3.ResponseBody.Companion.toResponseBody
import retrofit2.Response

class AssetRepository(
    private val context: Context,
    private val assetDownloadApi: FileFetchService,
    private val assetCacheHandler: CacheLimitsHeaderUpdater,
    private val assetFileIOHandler: AssetCache,
    private val preloadedAssetMapper: PreloadedAssetMapper
) {

    /**
     * Absolute expiry time: now plus the header max-age in milliseconds, or plus the default when
     * getMaxAge reports -1; for example, a max-age of 3600000 expires one hour after the response.
     */
    private val Headers.expInMillis: Long
        get() {
            val maxAge = getMaxAge().takeIf { it != -1L } ?: 7_776_000_000 // default 90 days
            return System.currentTimeMillis() + maxAge
        }

    /**
     * Returns the stored ETag only once the file's recorded expiry has passed, and an empty string
     * while it is still fresh; a file with no recorded expiry counts as expired.
     */
    private fun File.getValidETag(): String {
        val assetDetail = toAssetDetail()
        val assetDetailExpInMillis = assetDetail.expInMillis ?: 0L
        val isFileExpired = assetDetailExpInMillis < System.currentTimeMillis()
        return if (isFileExpired) assetDetail.eTag else ""
    }

    private fun downloadAsset(
        url: String, eTag: String, file: File?, assetType: AssetType
    ): Single<Asset> {
        // Errors are converted into a Response carrying the failed status code, so the map below
        // handles them by code instead of failing the Single.
        return Single.fromObservable(assetDownloadApi.fetchFile(url, eTag))
            .onErrorResumeNext {
                it.toErrorResponse()
            }
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .map { response ->
                if (response.isSuccessful) { // replace the cached file with the downloaded one
                    // The old cached copy is removed before the new body is written, and the cache
                    // limits are refreshed from this response's headers.
                    file?.delete()
                    assetCacheHandler.updateFromHeaders(headers = response.headers())
                    val contentType = response.body()?.contentType()?.type ?: ""
                    val contentSubType = response.body()?.contentType()?.subtype ?: ""
                    // Non-gif images are decoded and saved as bitmaps, while gifs and other
                    // content types are saved as raw bytes; a missing body or media type saves
                    // nothing and leads to an Asset with an empty path.
                    val path = when {
                        response.body() == null || contentType.isEmpty()
                                || contentSubType.isEmpty() -> {
                            Logger.e(
                                LOG_TAG,
                                "Asset response body is null or missing contentType or subtype."
                            )
                            null
                        }

                        contentType == "image" && contentSubType != "gif" ->
                            assetFileIOHandler.saveBitmap(
                                body = response.body()!!,
                                url = url,
                                eTag = response.headers().getETag(),
                                timestamp = response.headers().expInMillis,
                                assetType = assetType,
                                postAction = { bitmap ->
                                    if (assetType == AssetType.BG_LOGO) {
                                        // Background logos are blurred with radius 20 and then
                                        // darkened before being stored.
                                        Toolkit.blur(bitmap, 20).darkenBitmap()
                                    } else {
                                        bitmap
                                    }
                                }
                            )

                        else -> assetFileIOHandler.saveBody(
                            body = response.body()!!,
                            url = url,
                            eTag = response.headers().getETag(),
                            timestamp = response.headers().expInMillis,
                            assetType = assetType
                        )
                    }
                    Asset(path?.path ?: "", contentType, contentSubType)
                } else if (response.code() == 304) { // assets are unchanged
                    if (file == null) {
                        // abnormal case, but keep it as defensive
                        Logger.e(
                            LOG_TAG, "ETag = $eTag. No content found and the result code is 304."
                        )
                        emptyAsset()
                    } else {
                        val assetDetail = file.toAssetDetail()
                        if (assetDetail.asset == emptyAsset()) {
                            // (possible) abnormal case, but keep it as defensive
                            emptyAsset()
                        } else {
                            val newFile = assetFileIOHandler.moveToCache(
                                file,
                                assetDetail.copy(expInMillis = response.headers().expInMillis),
                                assetType
                            )
                            newFile?.toAsset() ?: emptyAsset()
                        }
                    }
                } else emptyAsset()
            }
    }

    private fun loadDrawableAsset(url: String, assetType: AssetType): Single<Asset> {
        // Copies the named drawable resource into the cache; a null result throws here and, like
        // any other failure, is logged and turned into emptyAsset below.
        return Single.fromCallable { assetFileIOHandler.saveDrawableResource(url, assetType)!! }
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .map { file -> Asset(file?.path ?: "", "image", file?.name.orEmpty().substringAfterLast(".", "")) }
            .onErrorReturn {
                Logger.e(LOG_TAG,it, "Invalid res name: $url")
                emptyAsset()
            }
    }

    /**
     * Produces an Asset whose path is a content URI readable by packageName, or emptyAsset when
     * nothing could be cached.
     */
    fun getAsset(url: String, packageName: String, assetType: AssetType): Single<Asset> {
        val cachedFile = assetFileIOHandler.findByUrl(url, assetType)
        // A cached file that exists but does not parse into an Asset is logged and treated as
        // absent, so it is fetched again.
        val validCachedFile = cachedFile?.toAsset()?.let {
            if (it == emptyAsset()) {
                Logger.e(
                    LOG_TAG,
                    UnparseableAssetException("File cannot be parsed into Asset: url=$url type=$assetType")
                )
                false
            } else true
        } ?: false
        // On a cache miss, preloaded backgrounds come from drawable resources; every other type
        // clears expired entries, trims the cache, and downloads with no ETag and no file to
        // replace.
        val result = if (cachedFile == null || validCachedFile.not()) {
                when (assetType) {
                    AssetType.BG_PRELOADED -> {
                        preloadedAssetMapper.identity(url)
                        loadDrawableAsset(url, assetType)
                    }
                    else -> {
                        // delete expired assets before fetching the new assets
                        assetFileIOHandler.deleteExpiredAll()
                        // trim the cache
                        assetFileIOHandler.trimAll()
                        downloadAsset(url, "", null, assetType)
                    }
                }
            } else {
           // A non-empty ETag means the cached file has expired; an expired download may also have
           // none. Preloaded drawables carry no expiry and are not downloaded.
           val eTag = cachedFile.getValidETag()
            if (eTag.isNotEmpty() || (assetType != AssetType.BG_PRELOADED &&
                (cachedFile.toAssetDetail().expInMillis ?: 0L) < System.currentTimeMillis())) {
                // cached file has expired: revalidate it with its ETag, or refetch it without one
                downloadAsset(url, eTag, cachedFile, assetType)
            } else {
                // Only IMAGE hits served straight from the cache are reported to CallAggregator.
                if (assetType == AssetType.IMAGE) {
                    CallAggregator.markImageFound(
                        rawPhone = "",
                        uri = url,
                        cacheType = LocalRefCacheSource.EVENT_PROFILE
                    )
                }
                // serve the cached file
                Single.just(cachedFile.toAsset())
            }
        }
        // The cache is queried again because the download path may have deleted, rewritten or
        // moved the file; type and subtype are kept from the upstream Asset while its path is
        // replaced by the granted URI.
        return result.map {
            val file = assetFileIOHandler.findByUrl(url, assetType)
            if (file != null) {
                val uri = FileProvider.getUriForFile(
                    context,
                    context.getString(R.string.FILE_PROVIDER_AUTHORITIES), file
                )
                // Read permission on this URI is granted to packageName so that app can open the
                // file.
                context.grantUriPermission(
                    packageName,
                    uri,
                    Intent.FLAG_GRANT_READ_URI_PERMISSION
                )
                Asset(uri.toString(), it.type, it.subtype)
            } else {
                emptyAsset()
            }
        }
    }

    /**
     * Draws a mutable ARGB_8888 copy through a LightingColorFilter that multiplies each RGB
     * channel by 0x80/0xFF, roughly halving it: a channel of 200 becomes about 100.
     */
    private fun Bitmap.darkenBitmap(): Bitmap {
        val copy = copy(Bitmap.Config.ARGB_8888, true)
        val canvas = Canvas(copy)
        val paint = Paint()
        val colorFilter = LightingColorFilter(0x808080, 0x000000)
        paint.colorFilter = colorFilter
        canvas.drawBitmap(copy, Matrix(), paint)
        return copy
    }

    /**
     * Builds a Response.error from the failure's error body, or an empty one, and its status code;
     * the localhost request only satisfies the okhttp builder, which requires a request.
     */
    private fun Throwable.toErrorResponse(): Single<Response<ResponseBody>> {
        return (this as HiyaRetrofitException).request.let { errorResponse ->
            Single.just(
                Response.error(
                    errorResponse.errorBody() ?: "".toResponseBody(),
                    okhttp3.Response.Builder()
                        .code(errorResponse.code())
                        .message("Response.error()")
                        .protocol(Protocol.HTTP_1_1)
                        .request(Request.Builder().url("http://localhost/").build())
                        .build()
                )
            )
        }
    }
}
