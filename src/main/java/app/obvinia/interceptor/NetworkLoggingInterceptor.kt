/*
 * OkHttp interceptor that, for tracked paths, builds a JSON record of the request method, path and
 * headers, plus the body when verbose logging is on, and hands it to NetworkEventWriter on an IO
 * thread. The write is fire-and-forget: the request proceeds unchanged whether or not logging
 * succeeds, and write errors only reach Log.d.
 */
package app.obvinia.interceptor

import android.content.Context
import android.util.Log
import app.obvinia.NetworkEventWriter
import app.obvinia.NetworkLogEvent
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.quavidex.client.support.logging.LoggingConfig
import io.reactivex.rxjava3.schedulers.Schedulers
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.Response
import okio.Buffer

class NetworkLoggingInterceptor(
    private val context: Context,
    private val obviNiaAccessor: NetworkEventWriter
) :
    Interceptor {

    /**
     * Header names recorded even when verbose logging is off; the match is exact and
     * case-sensitive because Set.contains is used.
     */
    private val loggableHeaders =
        setOf(
            "X-Hiya-Obfuscated-User-Phones", "X-Hiya-User-Phone-Number"
        )

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        if (isTrackedRequest(request.url)) {
            val jsonObject = JsonObject()
            val requestDataJsonObject = JsonObject()
            jsonObject.add("data", requestDataJsonObject)
            requestDataJsonObject.addProperty("method", request.method)
            // Only the encoded path is stored, so the host and query string are dropped.
            requestDataJsonObject.addProperty("url", request.url.encodedPath)
            val headersJsonArray = JsonArray()
            requestDataJsonObject.add("headers", headersJsonArray)
            if (LoggingConfig.isLoggingEnabled) {
                request.body?.let {
                    val buffer = Buffer()
                    it.writeTo(buffer)
                    // The body is copied into an in-memory Okio buffer and parsed as JSON text.
                    requestDataJsonObject.add("body", JsonParser.parseString(buffer.readUtf8()))
                    buffer.close()
                }
            }
            // With verbose logging on, every header is kept; otherwise only names in
            // loggableHeaders are kept, each stored as name:value.
            for (i in 0 until request.headers.size) {
                if (loggableHeaders.contains(request.headers.name(i)) ||
                    LoggingConfig.isLoggingEnabled
                ) {
                    headersJsonArray.add("${request.headers.name(i)}:${request.headers.value(i)}")
                }
            }
            obviNiaAccessor.log(context, NetworkLogEvent(jsonObject))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(
                    { doNothing() },
                    { logError(it) }
                )
        }

        return chain.proceed(request)
    }

    private fun isTrackedRequest(url: HttpUrl): Boolean {
        return listOf(
            "settings",
            "phone_numbers/events",
            "track_events",
            "phone_numbers/feedback",
            "phone_numbers/eventProfile"
        ).any {
            // Case-insensitive substring match, so a path such as /v2/Settings/foo counts as
            // tracked.
            url.encodedPath.contains(it, true)
        }
    }

    companion object {
        private fun logError(it: Throwable) {
            Log.d("EventsApp", it.localizedMessage ?: it.toString())
        }

        private fun doNothing() {

        }
    }
}
