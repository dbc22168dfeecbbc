/*
 * Gzip-compresses request bodies before they are sent and decompresses gzip-encoded responses.
 * intercept wraps the original body with gzipRequestBody and then buffers the compressed bytes
 * with bufferRequestBody, so the length is known. After the call it wraps a gzip-encoded response
 * stream with gunzipBody. Requests without a body, or that already carry Content-Encoding, pass
 * through unchanged.
 */
package com.quavidex.aegis.data.api

import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.Response
import okhttp3.ResponseBody
import okio.Buffer
import okio.BufferedSink
import okio.BufferedSource
import okio.GzipSink
import okio.GzipSource
import okio.buffer
import okio.source

/**
 * Interceptor that does switches to gzip mode for its network traffic.
 */
class GzipInterceptor : Interceptor {

    /**
     * Exposes the decompressing stream as the response body; the length is -1 (unknown) because
     * the uncompressed size is not known until the stream is read.
     */
    private fun gunzipBody(source: BufferedSource, contentType: MediaType?): ResponseBody {
        return object : ResponseBody() {
            override fun contentLength(): Long = -1

            override fun contentType(): MediaType? = contentType

            override fun source(): BufferedSource = source
        }
    }

    /**
     * Compresses whatever body writes; the length is -1 because the compressed size is only known
     * after writing.
     */
    private fun gzipRequestBody(body: RequestBody): RequestBody {
        return object : RequestBody() {
            override fun contentLength(): Long = -1

            override fun contentType(): MediaType? = body.contentType()

            override fun writeTo(sink: BufferedSink) {
                val gzipSink = GzipSink(sink).buffer()
                body.writeTo(gzipSink)
                // Closing the gzip sink flushes what is left and writes the gzip trailer; without
                // it the output is truncated and cannot be decompressed.
                gzipSink.close()
            }
        }
    }

    /**
     * Writes body into memory once, so contentLength is the exact byte count. Each later writeTo
     * sends a snapshot, which leaves the buffer intact, so the same bytes can be written more than
     * once.
     */
    private fun bufferRequestBody(body: RequestBody): RequestBody {
        val buffer = Buffer()
        body.writeTo(buffer)
        return object : RequestBody() {
            override fun contentLength(): Long = buffer.size
            override fun contentType(): MediaType? = body.contentType()
            override fun writeTo(sink: BufferedSink) {
                sink.write(buffer.snapshot())
            }
        }
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        // With no body there is nothing to compress, and an existing Content-Encoding means the
        // body is already encoded, so both cases go out as they are.
        if (originalRequest.body == null || originalRequest.header("Content-Encoding") != null) {
            return chain.proceed(originalRequest)
        }

        // header() replaces existing values, and post() makes this a POST whatever the original
        // method was. Compression runs before buffering, so the buffered bytes and the reported
        // length are the compressed ones.
        val compressedRequest = originalRequest.newBuilder()
            .apply {
                header("Host", "api.example")
                header("Accept", "*/*")
                header("Content-Type", "application/json")
                header("Accept-Encoding", "gzip")
                header("Content-Encoding", "gzip")
            }
            .post(bufferRequestBody(gzipRequestBody(originalRequest.body!!)))
            .build()

        val originalResponse = chain.proceed(compressedRequest)

        val encoding = originalResponse.header("Content-Encoding")
        // Any Content-Encoding value containing gzip triggers decompression; other values, or no
        // header, return the response unchanged.
        if (encoding != null && encoding.contains("gzip")) {
            val body = originalResponse.body!!
            // Only the body is swapped; the status and headers come from the original response.
            return originalResponse.newBuilder()
                .body(gunzipBody(GzipSource(body.byteStream().source()).buffer(), body.contentType()))
                .build()
        }
        return originalResponse
    }
}
