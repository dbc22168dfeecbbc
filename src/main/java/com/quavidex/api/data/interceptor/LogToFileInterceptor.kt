/*
 * Records each outgoing request as JSON shaped as type api_call with data holding method, url,
 * headers and body, logs it, and writes it to the shared Downloads folder before forwarding the
 * request unchanged. Below Android 10 it writes a fixed path directly. From Android 10 on it
 * inserts a pending MediaStore download, writes through a file descriptor, then clears the pending
 * flag. Any exception while logging is caught and logged, so the request still proceeds.
 */
package com.quavidex.api.data.interceptor

import android.annotation.SuppressLint
import android.content.ContentValues
import android.content.Context
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import java.io.File
import java.io.FileOutputStream
import java.nio.charset.Charset
import okhttp3.Interceptor
import okhttp3.Response
import okio.Buffer
import org.json.JSONArray
import org.json.JSONObject

class LogToFileInterceptor(private val context: Context) : Interceptor {

    @SuppressLint("LogNotTimber")
    override fun intercept(chain: Interceptor.Chain): Response {
        try {
            val original = chain.request()
            val jsonFull = JSONObject()
            val jsonLog = JSONObject()
            jsonFull.put("data", jsonLog)
            jsonFull.put("type", "api_call")
            jsonLog.put("method", original.method)
            jsonLog.put("url", original.url.toString())
            val head1 = JSONArray()
            jsonLog.put("headers", head1)
            // Copies the body into a separate buffer to read it as text; the charset is UTF-8
            // unless the Content-Type names another.
            original.body?.let { body ->
                val buffer = Buffer()
                body.writeTo(buffer)
                var charset: Charset = Charset.forName("UTF-8")
                val contentType = body.contentType()
                if (contentType != null) {
                    charset = contentType.charset(charset)!!
                }
                jsonLog.put("body", buffer.readString(charset))
            }

            // Each header becomes its own single-pair object, so repeated header names stay as
            // separate entries in their original order.
            for (i in 0 until original.headers.size) {
                val head2 = JSONObject()
                head2.put(original.headers.name(i), original.headers.value(i))
                head1.put(head2)
            }

            Log.d(TAG, jsonFull.toString())
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                val fileName = "jarvis_log"
                val dirPath = "//sdcard//Download//"
                val file = File(dirPath, fileName)
                // writeText replaces the file's contents, so only the most recent request is kept
                // at this path.
                file.writeText(jsonFull.toString())
            } else {
                val values = ContentValues().apply {
                    put(MediaStore.MediaColumns.DISPLAY_NAME, "jarvis_log")
                    put(MediaStore.MediaColumns.MIME_TYPE, "text/plain")
                    // A pending flag of 1 keeps the entry hidden from other apps until the flag is
                    // set back to 0 after the write.
                    put(MediaStore.MediaColumns.IS_PENDING, 1)
                    put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS)
                }
                val collection = MediaStore.Downloads.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
                // Each request inserts a new Downloads entry instead of overwriting an earlier
                // one.
                val insertedUri = context.contentResolver.insert(collection, values)!!

                context.contentResolver.openFileDescriptor(insertedUri, "w", null).use { parcelFileDescriptor ->
                    FileOutputStream(parcelFileDescriptor!!.fileDescriptor).use { fileOutputStream ->
                        fileOutputStream.write(jsonFull.toString().toByteArray())
                        fileOutputStream.close()
                    }
                }
                values.clear()
                values.put(MediaStore.MediaColumns.IS_PENDING, 0)
                context.contentResolver.update(insertedUri, values, null, null)
            }
        } catch (e: Exception) {
            Log.e(TAG, e.toString())
        }

        // Proceeds with the request from the chain whether logging succeeded or failed.
        return chain.proceed(chain.request())
    }

    companion object {
        private const val TAG = "JARVIS"
    }
}
